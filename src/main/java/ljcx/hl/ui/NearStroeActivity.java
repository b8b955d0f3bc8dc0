/*
 * Lists nearby stores of one category in pages of twenty, with pull-to-refresh and load-more, and
 * opens a store's detail screen on tap. The category code comes from the launching intent and is
 * sent with every request, together with the device id and page number. onRefresh and onLoadMore
 * set the page counter and call getResult. Its callback replaces or extends nearMoreBeen, which
 * the adapter displays, and then stops both swipe indicators. A failed load-more rolls the counter
 * back.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import ljcx.hl.data.model.NearStroeBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.view.DividerItemDecoration;

public class NearStroeActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Shared with the adapter and the click listener. Refreshes clear it and load-more adds to it.
     */
    private List<NearStroeBean.NearMoreStoreListBean> nearMoreBeen = new ArrayList<>();
    private BaseAdapter<NearStroeBean.NearMoreStoreListBean> nearMoreAdapter;

    /**
     * One-based page last asked for. On failure it is restored so that a retry requests the same
     * page.
     */
    private int page = 1;
    private String kindcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.swipe_list);
        ButterKnife.bind(this);
        setTitle("附近优惠更多");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The caller must pass extras containing "kindcode", because getExtras() is dereferenced
        // without a check. The value is read once and reused for every page.
        kindcode = getIntent().getExtras().getString("kindcode");
        nearMoreAdapter = new BaseAdapter<NearStroeBean.NearMoreStoreListBean>(R.layout.store_item, nearMoreBeen) {
            @Override
            protected void convert(BaseViewHolder helper, NearStroeBean.NearMoreStoreListBean item) {
                super.convert(helper, item);

                // Binding requires a grade string that Float.parseFloat can parse. Otherwise a
                // NumberFormatException is thrown while the row is drawn.
                helper.setText(R.id.store_name, item.getStoreName())
                        .setText(R.id.store_feature, item.getStorefeature())
                        .setText(R.id.store_address, item.getAddress())
                        .setText(R.id.store_distance, item.getDistance())
                        .setRating(R.id.store_rating, Float.parseFloat(item.getGrade()));

                Glide.with(mContext)
                        .load(item.getPicture())
                        .crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .into((ImageView) helper.getView(R.id.store_img));
            }
        };

        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setAdapter(nearMoreAdapter);
        swipeTarget.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Loads page 1 right away. The click listener added next only reads the list, so its order
        // relative to this call doesn't matter.
        onRefresh();
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Row position i indexes nearMoreBeen directly to find the store id passed to the
                // detail screen.
                String storeid = nearMoreBeen.get(i).getStoreid();
                Bundle bundle = new Bundle();
                bundle.putSerializable("storeid", storeid);
                startActivity(new Intent(NearStroeActivity.this, ShopDetailActivity.class).putExtras(bundle));
            }
        });
    }

    /**
     * Uses the keys pageNo and pageCount with 20 rows per page, along with the category code and
     * device id.
     */
    private void getResult(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("kindcode", kindcode);
        map.put("mid", Utils.getImei());
        map.put("pageNo", String.valueOf(page));
        map.put("pageCount", "20");
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Store/nearMoreStore.action", map, new CallBack<NearStroeBean>() {
            @Override
            public void onSuccess(NearStroeBean result) {
                if(isRefresh){
                    nearMoreBeen.clear();
                }
                // Appends the returned entries to the shared list. After a refresh the list holds
                // only page 1.
                nearMoreBeen.addAll(result.getNearMoreStoreList());
                nearMoreAdapter.notifyDataSetChanged();

                // The null check avoids a crash if the bound layout reference is null. Both
                // indicators are cleared whichever gesture triggered the request.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // Only load-more rolls back. For example, page 3 fails and page returns to 2, so
                // the next swipe requests 3 again. A refresh failure keeps page at 1.
                if (!isRefresh) page--;
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request is sent, so the new value is the page fetched.
        page++;
        getResult(false);
    }

    @Override
    public void onRefresh() {
        // Resetting the counter pairs with clearing the list on success, so the screen ends up
        // showing only page 1.
        page = 1;
        getResult(true);
    }
}
