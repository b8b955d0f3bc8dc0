/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more, fetched by posting
 * the token, page and a page size of 20. The adapter's convert picks each row's status text,
 * amounts and button visibility from the order's state string and from whether its trade name is
 * empty. Tapping a row opens OrderDetailsActivity. Tapping a row button first reloads the shared
 * comment fields from the clicked order, then routes by state to EvaluateActivity, a cancel
 * dialog, RefundActivity or PaymentActivity. The list reloads page 1 at creation and again in
 * every onResume, so changes made on those screens appear on return.
 */
package ljcx.hl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.model.AllOrderBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseActivity;

import me.xiaopan.android.preference.PreferencesUtils;

/**
 * Implements both swipe listeners so SwipeToLoadLayout calls onRefresh and onLoadMore on the
 * activity itself.
 */
public class AllOrdersActivity extends BaseActivity implements OnRefreshListener,OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    /**
     * Page index sent to the server, starting at 1; onRefresh resets it to 1 and onLoadMore
     * advances it before requesting, while a failed load-more steps it back, so going from page 1
     * to 2 and failing leaves it at 1.
     */
    private int page = 1;
    private String token;
    private BaseAdapter<AllOrderBean.AllSorderBean> orderAllAdapter;
    /**
     * Backing list shared by the adapter and both click listeners, whose positions index into it;
     * it changes only in getResult's success callback, which then calls notifyDataSetChanged.
     */
    private List<AllOrderBean.AllSorderBean> orderAllBeans = new ArrayList<>();
    /**
     * Scratch fields written both by convert for every bound row and by the child-click listener
     * for the clicked order, so their values are whatever was written last.
     */
    private String commentimg,commentstore,commentmoney,commennumber,state;
    /**
     * Order id used by the evaluate and cancel actions; convert overwrites it on each bind, and
     * the child-click listener resets it from the clicked order before use.
     */
    private String commodityid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.swipe_list);
        setTitle("全部订单");
        ButterKnife.bind(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Read once at creation; getResult and the cancel request both reuse this value.
        token = PreferencesUtils.getString(this, "token");

        // Adapter over orderAllBeans that uses the order_list row layout; convert fills one row.
        orderAllAdapter = new BaseAdapter<AllOrderBean.AllSorderBean>(R.layout.order_list, orderAllBeans) {

            @Override
            protected void convert(BaseViewHolder helper, AllOrderBean.AllSorderBean item) {
                super.convert(helper, item);
                // Runs on every bind, so after scrolling this field holds the last bound row's id
                // rather than a clicked one.
                commodityid = item.getId();
                // An empty trade name selects the store-order layout, which shows the store name,
                // the deal amount and the fact deal money; otherwise the goods-order layout shows
                // store plus trade name, count and total. getTradeName must not be null here, or
                // equals throws.
                if (item.getTradeName().equals("")) {
                    commentimg = item.getPicture();
                    commentstore = item.getStoreName();
                    commentmoney = item.getFactdealmoney();
                    state = item.getState();
                    // Store orders handle only state 2, which shows a single review button on the
                    // right, and state 3, which is completed and hides both buttons; other states
                    // set no texts in this branch.
                    if (state.equals("2")){
                        helper.setText(R.id.order_type,"待评价")
                                .setVisible(R.id.order_left,false)
                                .setVisible(R.id.order_right,true)
                                .setText(R.id.order_right,"评价")
                                .setText(R.id.order_store,commentstore)
                                .setText(R.id.order_consumption,"消费金额：￥" + item.getDealamount())
                                .setText(R.id.order_factdeal,"实付金额：￥" + commentmoney);
                    } else if (state.equals("3")){
                        helper.setText(R.id.order_type,"已完成")
                                .setVisible(R.id.order_left,false)
                                .setVisible(R.id.order_right,false)
                                .setText(R.id.order_store,commentstore)
                                .setText(R.id.order_consumption,"消费金额：￥" + item.getDealamount())
                                .setText(R.id.order_factdeal,"实付金额：￥" + commentmoney);
                    }
                } else {
                    state = item.getState();
                    commentimg = item.getPicture();
                    commentstore = item.getStoreName() + item.getTradeName();
                    commentmoney = item.getTotal();
                    // Goods orders map state 1 to pay and cancel buttons, 0 to a refund request, 2
                    // to review, and 3 or 4 to completed or refunded with no buttons; the
                    // child-click listener uses the same state codes.
                    if (state.equals("1")){
                        helper.setText(R.id.order_type,"待支付")
                                .setVisible(R.id.order_left,true)
                                .setVisible(R.id.order_right,true)
                                .setText(R.id.order_left,"立即支付")
                                .setText(R.id.order_right,"取消订单")
                                .setText(R.id.order_store,commentstore)
                                .setText(R.id.order_consumption,"数量：" + item.getCount())
                                .setText(R.id.order_factdeal,"总价：￥" + commentmoney);
                    } else if (state.equals("0")){
                        helper.setText(R.id.order_type,"待使用")
                                .setVisible(R.id.order_left,false)
                                .setVisible(R.id.order_right,true)
                                .setText(R.id.order_right,"申请退款")
                                .setText(R.id.order_store,commentstore)
                                .setText(R.id.order_consumption,"数量：" + item.getCount())
                                .setText(R.id.order_factdeal,"总价：￥" + commentmoney);
                    } else if (state.equals("2")){
                        helper.setText(R.id.order_type,"待评价")
                                .setVisible(R.id.order_left,false)
                                .setVisible(R.id.order_right,true)
                                .setText(R.id.order_right,"评价")
                                .setText(R.id.order_store,commentstore)
                                .setText(R.id.order_consumption,"数量：" + item.getCount())
                                .setText(R.id.order_factdeal,"总价：￥" + commentmoney);
                    } else if (state.equals("3")){
                        helper.setText(R.id.order_type,"已完成")
                                .setVisible(R.id.order_left,false)
                                .setVisible(R.id.order_right,false)
                                .setText(R.id.order_store,commentstore)
                                .setText(R.id.order_consumption,"数量：" + item.getCount())
                                .setText(R.id.order_factdeal,"总价：￥" + commentmoney);
                    } else if (state.equals("4")){
                        helper.setText(R.id.order_type,"已退款")
                                .setVisible(R.id.order_left,false)
                                .setVisible(R.id.order_right,false)
                                .setText(R.id.order_store,commentstore)
                                .setText(R.id.order_consumption,"数量：" + item.getCount())
                                .setText(R.id.order_factdeal,"总价：￥" + commentmoney);
                    }
                }
                // Loads the image for either branch from the commentimg value set just above,
                // showing a placeholder until it arrives.
                Glide.with(mContext).load(commentimg)
                        .crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .into((ImageView) helper.getView(R.id.order_img));
                // Registers both buttons so their taps reach the OnItemChildClickListener below,
                // which tells them apart by view id.
                helper.addOnClickListener(R.id.order_right);
                helper.addOnClickListener(R.id.order_left);
            }
        };
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setAdapter(orderAllAdapter);
        // A tap on the whole row opens the order details with the id and the store name joined to
        // the trade name; for store orders the trade name is empty, so only the store name is
        // sent.
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                String sorderid = orderAllBeans.get(position).getId();
                String commentstore = orderAllBeans.get(position).getStoreName();
                String goods = orderAllBeans.get(position).getTradeName();
                Bundle bundle = new Bundle();
                bundle.putSerializable("sorderid", sorderid);
                bundle.putSerializable("sordername", commentstore + goods);
                startActivity(new Intent(AllOrdersActivity.this, OrderDetailsActivity.class)
                        .putExtras(bundle));
            }
        });
        // Handles the two row buttons. What a button does depends on the clicked order's state,
        // matching the labels convert showed.
        swipeTarget.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The order number is used below as the refund number and as the payment
                // out_trade_no.
                commennumber = orderAllBeans.get(position).getIndentnumber();
                // Take the order data from the clicked item, not from the last bound row
                AllOrderBean.AllSorderBean order = orderAllBeans.get(position);
                commodityid = order.getId();
                commentimg = order.getPicture();
                if (order.getTradeName().equals("")) {
                    commentstore = order.getStoreName();
                    commentmoney = order.getFactdealmoney();
                } else {
                    commentstore = order.getStoreName() + order.getTradeName();
                    commentmoney = order.getTotal();
                }
                switch (view.getId()) {
                    case R.id.order_right:
                        // This local variable shadows the state field, so the branch reads the
                        // clicked order's own state rather than the last bound row's.
                        String state = orderAllBeans.get(position).getState();
                        String king = orderAllBeans.get(position).getKind();
                        // State 2 opens the review screen with the same extras for both kinds of
                        // order, except that commentstate is "2" for store orders (empty trade
                        // name) and "1" for goods orders.
                        if (state.equals("2")){
                            if (orderAllBeans.get(position).getTradeName().equals("")){
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("commentstate","2");
                                bundle.putSerializable("sorderid", commodityid);
                                bundle.putSerializable("commentimg", commentimg);
                                bundle.putSerializable("commentstore", commentstore);
                                bundle.putSerializable("commentmoney", commentmoney);
                                startActivity(new Intent(AllOrdersActivity.this, EvaluateActivity.class)
                                        .putExtras(bundle));
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("commentstate","1");
                                bundle.putSerializable("sorderid", commodityid);
                                bundle.putSerializable("commentimg", commentimg);
                                bundle.putSerializable("commentstore", commentstore);
                                bundle.putSerializable("commentmoney", commentmoney);
                                startActivity(new Intent(AllOrdersActivity.this, EvaluateActivity.class)
                                        .putExtras(bundle));
                            }
                        } else if (state.equals("1")){
                            // State 1 asks for confirmation, then posts the clicked order's id and
                            // the token to the cancel endpoint.
                            new MaterialDialog.Builder(AllOrdersActivity.this)
                                    .content("确定要取消该笔订单？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("indentid",commodityid);
                                            map.put("token",token);
                                            HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/cancelindent.action", map, new CallBack<String>() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    showToast("订单删除成功");
                                                    // Qualified with AllOrdersActivity.this because the
                                                    // call sits inside anonymous callbacks; it resets to
                                                    // page 1 and replaces the list.
                                                    AllOrdersActivity.this.onRefresh();
                                                }
                                            });
                                        }
                                    }).show();
                        } else if (state.equals("0")){
                            // State 0 opens the refund screen with the order number, the kind and
                            // the amount chosen above: the total for goods orders, or the fact
                            // deal money for store orders.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("number", commennumber);
                            bundle.putSerializable("king", king);
                            bundle.putSerializable("total", commentmoney);
                            startActivity(new Intent(AllOrdersActivity.this, RefundActivity.class)
                               .putExtras(bundle));
                        }
                        break;
                    case R.id.order_left:
                        // The left button acts only in state 1, where convert labels it as the pay
                        // button; it opens the payment screen with type "1".
                        String left_state = orderAllBeans.get(position).getState();
                        if (left_state.equals("1")) {
                            Intent intent = new Intent(AllOrdersActivity.this, PaymentActivity.class);
                            intent.putExtra("out_trade_no", commennumber);
                            intent.putExtra("subject", commentstore);
                            intent.putExtra("total_amount", commentmoney);
                            intent.putExtra("type","1");
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        // Initial load; onResume also calls onRefresh, so a first launch sends two page-1
        // requests.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Any later load-more continues from page 2 after this reset.
        page = 1;
        getResult(true);
    }

    /**
     * Posts the token, the current page and a fixed page size of 20. isRefresh decides whether a
     * success replaces the list or appends to it, and both outcomes stop the refresh and load-more
     * spinners.
     */
    private void getResult(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("page", String.valueOf(page));
        map.put("rows", "20");
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/allSorders.action", map, new CallBack<AllOrderBean>() {
            @Override
            public void onSuccess(AllOrderBean result) {
                // A refresh clears the list first, so page 1 replaces it; a load-more appends, so
                // page 2 adds rows 21 to 40 after the first 20.
                if (isRefresh) {
                    orderAllBeans.clear();
                }
                orderAllBeans.addAll(result.getAllSorder());
                orderAllAdapter.notifyDataSetChanged();
                // Guards against the layout field being null when the callback runs.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // A failed load-more undoes onLoadMore's increment so the next attempt asks for
                // the same page; a refresh leaves the page at 1.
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
        // Increments before requesting; getResult rolls it back if the request fails.
        page++;
        getResult(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the screen comes back to the front, for example after reviewing,
        // refunding or paying, so state changes show up; pages loaded by load-more are dropped.
        onRefresh();
    }
}
