/*
 * Shows the user's share-rebate income: a header with the fan count and rebate total from the
 * intent, and a paged list of rebate records from the server. The swipe layout drives paging. A
 * pull-down calls onRefresh(), which resets page to 1 and replaces the list; a pull-up calls
 * onLoadMore(), which advances page and appends. Both paths go through getResult(), whose callback
 * mutates revenueBeen, the list the adapter renders, and then stops both loading indicators.
 * onCreate() starts the first refresh once the adapter is attached.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.model.RevenueBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.view.DividerItemDecoration;
import ljcx.hl.ui.view.GlideCircleTransform;

import me.xiaopan.android.preference.PreferencesUtils;

public class ShareRevenueActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.share_num)
    TextView shareNum;
    @BindView(R.id.share_profits)
    TextView shareProfits;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Session token read from preferences and sent with every page request.
     */
    private String token;
    private String FansCount;
    private String RebateCount;

    /**
     * Backing list shared with revenueAdapter; it is changed in place and the adapter is notified,
     * and the list object is never replaced.
     */
    private List<RevenueBean.SharerebateListBean> revenueBeen = new ArrayList<>();
    private BaseAdapter<RevenueBean.SharerebateListBean> revenueAdapter;
    /**
     * 1-based number of the page most recently requested; each request asks for 20 rows.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_share_revenue);
        setTitle("收入明细");
        ButterKnife.bind(this);
        token = PreferencesUtils.getString(this, "token");
        FansCount = getIntent().getStringExtra("FansCount");
        RebateCount = getIntent().getStringExtra("RebateCount");

        // Example: FansCount "12" shows as 12人, and RebateCount "3.50" shows as ￥3.50.
        shareNum.setText(FansCount + "人");
        shareProfits.setText("￥" + RebateCount);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        revenueAdapter = new BaseAdapter<RevenueBean.SharerebateListBean>(R.layout.revenue_list_item, revenueBeen) {
            @Override
            protected void convert(BaseViewHolder helper, RevenueBean.SharerebateListBean item) {
                // userkind "0" marks a system rebate. Any other value is shown as a friend level,
                // so "2" renders as nickname(2级好友）.
                String type = item.getUserkind();
                if (type.equals("0")) {
                    helper
                            .setText(R.id.revenue_name, item.getNickname() + "(系统返利）")
                            .setText(R.id.revenue_time, item.getRebatetime())
                            .setText(R.id.revenue_money, item.getRebatemoney());
                    // The avatar is cropped to a circle, with the launcher icon shown while it
                    // loads.
                    Glide.with(mContext).load(item.getHeadImg())
                            .crossFade().placeholder(R.mipmap.ic_launcher)
                            .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.revenue_img));
                } else {
                    helper
                            .setText(R.id.revenue_name, item.getNickname() + "(" + type + "级好友）")
                            .setText(R.id.revenue_time, item.getRebatetime())
                            .setText(R.id.revenue_money, item.getRebatemoney());
                    Glide.with(mContext).load(item.getHeadImg())
                            .crossFade().placeholder(R.mipmap.ic_launcher)
                            .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.revenue_img));
                }
            }
        };
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL));
        swipeTarget.setAdapter(revenueAdapter);

        // Loads the first page directly; the list stays empty until this response arrives.
        onRefresh();
    }

    /**
     * Posts the token, the current page and a fixed row count of 20. isRefresh decides whether the
     * response replaces the list (refresh) or is appended to it (load more).
     */
    private void getResult(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("page", String.valueOf(page));
        map.put("rows", "20");
        HttpClient.post(this, "https://203.0.113.1:8080/hlAppService/Share/sharerebate.action", map, new CallBack<RevenueBean>() {
            @Override
            public void onSuccess(RevenueBean result) {

                if (isRefresh) {
                    // Clearing happens only when the reply arrives, so the old rows stay visible
                    // while a refresh is in flight.
                    revenueBeen.clear();
                }
                revenueBeen.addAll(result.getSharerebateList());
                revenueAdapter.notifyDataSetChanged();
                // Both indicators are stopped because the same callback serves a refresh and a
                // load-more.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // A failed load-more rolls page back, so the next pull-up asks for the same page
                // again. For example, if page 3 fails, page returns to 2 and the next onLoadMore
                // requests 3. After a failed refresh, page stays at 1.
                if (!isRefresh) page--;
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getResult(true);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; onFailure undoes the increment.
        page += 1;
        getResult(false);
    }


}
