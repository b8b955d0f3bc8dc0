/*
 * Shows the user's balance records in a list that supports pull to refresh and load more, fetching
 * 20 rows per page from the streams endpoint. The page counter is shared by onRefresh, onLoadMore
 * and getResult. A refresh resets it to 1 and replaces the list, while load more increments it and
 * appends the results. A failed load-more steps the counter back. Tapping a row opens
 * InformationDetailActivity with that row's id, state and amount.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.model.TouchBalanceBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.view.DividerItemDecoration;

import me.xiaopan.android.preference.PreferencesUtils;

public class TouchBalanceActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private String token;
    /**
     * The page is 1-based and is moved before each request is sent.
     */
    private int page = 1;
    private BaseAdapter<TouchBalanceBean.StreamListBean> touchBalanceBaseAdapter;
    /**
     * The adapter is built on this exact list instance, so the list is changed in place with clear
     * and addAll rather than reassigned.
     */
    private List<TouchBalanceBean.StreamListBean> touchBalanceBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.swipe_list);
        setTitle("余额明细");
        ButterKnife.bind(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        token = PreferencesUtils.getString(this, "token");
        touchBalanceBaseAdapter = new BaseAdapter<TouchBalanceBean.StreamListBean>(R.layout.touch_balance_list, touchBalanceBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, TouchBalanceBean.StreamListBean item) {
                super.convert(helper, item);
                helper.setText(R.id.touch_title, item.getTitle())
                        .setText(R.id.touch_time, item.getTime())
                        .setText(R.id.touch_money, item.getMoney());
                // State "0" colours the amount green and "1" colours it red; any other state
                // leaves the colour as it was.
                if (item.getState().equals("0")) {
                    helper.setTextColor(R.id.touch_money, Color.GREEN);
                } else if (item.getState().equals("1")) {
                    helper.setTextColor(R.id.touch_money, Color.RED);
                }
            }
        };
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        swipeTarget.setAdapter(touchBalanceBaseAdapter);
        // The first page is requested at once; rows appear only when the asynchronous response
        // arrives.
        onRefresh();
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes touchBalanceBeanList directly, which matches the rows
                // because the adapter displays that same list.
                String memuID = touchBalanceBeanList.get(position).getMemuID();
                String state = touchBalanceBeanList.get(position).getState();
                String money = touchBalanceBeanList.get(position).getMoney();
                Bundle bundle = new Bundle();
                bundle.putSerializable("memuID", memuID);
                bundle.putSerializable("state", state);
                bundle.putSerializable("money", money);
                startActivity(new Intent(TouchBalanceActivity.this, InformationDetailActivity.class).putExtras(bundle));
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getResult(true);
    }

    private void getResult(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("page", String.valueOf(page));
        // The page size is fixed at 20 rows per request.
        map.put("rows", "20");
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/streams.action", map, new CallBack<TouchBalanceBean>() {
            @Override
            public void onSuccess(TouchBalanceBean result) {
                // A refresh replaces the contents and a load-more appends to them, e.g. 20 rows
                // from page 1 plus up to 20 from page 2 gives up to 40 rows.
                if (isRefresh) {
                    touchBalanceBeanList.clear();
                }
                touchBalanceBeanList.addAll(result.getStreamList());
                touchBalanceBaseAdapter.notifyDataSetChanged();
                // Both indicators are stopped whichever action started the request; the null check
                // covers a response arriving once the layout field has been cleared.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // This undoes the increment from onLoadMore, so after page 2 fails the counter
                // returns to 1 and the next load-more asks for page 2 again.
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
        page++;
        getResult(false);
    }
}
