/*
 * Searches stores by the typed keyword and pages the results into a RecyclerView inside a
 * SwipeToLoadLayout. The keyboard action, a tap on the search text and a pull-down all go through
 * onRefresh, which resets page to 1 and has getResult replace the list; a pull-up goes through
 * onLoadMore, which advances page and appends. searchBeen is the one list shared by the adapter,
 * the item click handler and the network callback, so the callback changes it in place and then
 * notifies the adapter. Tapping a row opens the store detail screen with that row's store id, and
 * touches that no view handles hide the soft keyboard.
 */
package ljcx.hl.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.common.util.Utils;
import ljcx.hl.data.model.SearchBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.SuperBaseActivity;
import ljcx.hl.ui.view.DividerItemDecoration;

public class SearchActivity extends SuperBaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.search_back)
    TextView searchBack;
    @BindView(R.id.search_text)
    TextView searchText;
    @BindView(R.id.swipe_target)
    RecyclerView searchRecycler;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * 1-based page index sent with each request. onRefresh sets it to 1, onLoadMore raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int page = 1;
    private BaseAdapter<SearchBean.SearchListBean> searchBaseAdapter;
    /**
     * The same list instance is given to the adapter and indexed by the item click handler, and
     * getResult only clears it and appends to it, so a row position is always an index into this
     * list.
     */
    private List<SearchBean.SearchListBean> searchBeen = new ArrayList<>();
    @BindView(R.id.search_edit)
    EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Each row shows the store name, feature, address, distance and rating. The grade string
        // is parsed with Float.parseFloat, so "4.5" gives 4.5 stars and a non-numeric grade throws
        // NumberFormatException while the row is bound.
        searchBaseAdapter = new BaseAdapter<SearchBean.SearchListBean>(R.layout.store_item, searchBeen) {
            @Override
            protected void convert(BaseViewHolder helper, SearchBean.SearchListBean item) {

                helper.setText(R.id.store_name, item.getStoreName())
                        .setText(R.id.store_feature, item.getStorefeature())
                        .setText(R.id.store_address, item.getAddress())
                        .setText(R.id.store_distance, item.getDistance())
                        .setRating(R.id.store_rating, Float.parseFloat(item.getGrade()));

                String url = item.getPicture();
                // Glide shows the square placeholder until the picture loads, then cross-fades to
                // it.
                Glide.with(mContext)
                        .load(url)
                        .crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .into((ImageView) helper.getView(R.id.store_img));
            }
        };
        searchRecycler.setAdapter(searchBaseAdapter);
        searchRecycler.setNestedScrollingEnabled(false);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The activity handles both gestures: a pull-down calls onRefresh and a pull-up calls
        // onLoadMore.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        searchRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The clicked position is used directly as an index into searchBeen, and the store
                // id travels as a Serializable extra under the key "storeid".
                String storeid = searchBeen.get(position).getStoreid();
                Bundle bundle = new Bundle();
                bundle.putSerializable("storeid", storeid);
                startActivity(new Intent(SearchActivity.this, ShopDetailActivity.class).
                        putExtras(bundle));
            }
        });
        // Any editor action from the search box, such as the keyboard's search or enter key,
        // starts a fresh search from page 1. Returning false leaves the event to the default
        // handling as well.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //在这里操作搜索
                onRefresh();
                return false;
            }
        });
    }

    /**
     * Builds the request from the trimmed keyword, the device id from Utils.getImei, the current
     * page and a fixed page size of 20. isRefresh decides two things: whether a success clears the
     * old rows before appending, and whether a failure rolls page back. For example, after two
     * load-mores page is 3; if that request fails, page returns to 2, so the next pull-up asks for
     * page 3 again.
     */
    private void getResult(final boolean isRefresh) {
        String searchS = searchEdit.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", searchS);
        map.put("mid", Utils.getImei());
        map.put("page", String.valueOf(page));
        map.put("rows", "20");
        HttpClient.post(SearchActivity.this, "https://203.0.113.1:8080/hlAppService/HomePage/homeSearchs.action", map, new CallBack<SearchBean>() {
            @Override
            public void onSuccess(SearchBean result) {
                //清空上一次的数据
                if (isRefresh) {
                    // Only a refresh clears the list, so successive load-mores stack page after
                    // page.
                    searchBeen.clear();
                }
                // An empty page shows a toast saying no stores of that type were found, but it
                // still runs the append and the notify. During a load-more, the same toast also
                // marks the end of the results.
                if (result.getSearchList().size() == 0) {
                    showToast("没有搜素到该类型店铺");
                }
                searchBeen.addAll(result.getSearchList());
                searchBaseAdapter.notifyDataSetChanged();
                // Stops both indicators, because the request may have been started by either a
                // refresh or a load-more.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // A refresh needs no rollback, because onRefresh sets page back to 1 before every
                // request anyway.
                if (!isRefresh) page--;
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    /**
     * search_edit is bound here but falls to the default branch, so tapping the edit box only
     * focuses it and starts no search.
     */
    @OnClick({R.id.search_back, R.id.search_edit, R.id.search_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                onBackPressed();
                break;
            case R.id.search_text:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The reset has to come first, because getResult reads the page field when it builds the
        // request.
        page = 1;
        getResult(true);
    }

    @Override
    public void onLoadMore() {
        // The increment comes before the request so that getResult sends the next page. A failure
        // undoes it in onFailure.
        page++;
        getResult(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean mBack;
        if (getCurrentFocus() != null) {
            //点击除了EditText的其他任意位置收起键盘
            InputMethodManager mInputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mBack = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            mBack = super.onTouchEvent(event);
        }
        return mBack;
    }
}
