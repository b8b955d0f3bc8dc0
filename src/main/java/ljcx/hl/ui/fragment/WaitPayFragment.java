/*
 * Shows the signed-in user's unpaid orders as a pull-to-refresh, load-more list and lets each row
 * be paid or cancelled. onActivityCreated wires the swipe layout, reads the saved token and builds
 * the row adapter over orderAllBeans. getResult posts the token and page number and merges the
 * returned orders into that list. onRefresh and onLoadMore share the page counter, and onResume
 * calls onRefresh, so the list reloads whenever the fragment comes back into view. Row taps open
 * the order details, and the two row buttons either start payment or confirm and send a
 * cancellation.
 */
package ljcx.hl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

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
import ljcx.hl.data.model.WaitPayBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.OrderDetailsActivity;
import ljcx.hl.ui.PaymentActivity;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseFragment;
import ljcx.hl.ui.view.DividerItemDecoration;

import me.xiaopan.android.preference.PreferencesUtils;

public class WaitPayFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * The adapter renders orderAllBeans directly, so every change to that list must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private BaseAdapter<WaitPayBean.GoodsordersBean> orderAllAdapter;
    /**
     * Next page to request, starting at 1. onRefresh sets it to 1, onLoadMore raises it, and a
     * failed load-more steps it back.
     */
    private int page = 1;
    private List<WaitPayBean.GoodsordersBean> orderAllBeans = new ArrayList<>();
    /**
     * Scratch values overwritten by the row binder and the click handlers. sorderid and trade_no
     * hold the order id and indent number of the last tapped row.
     */
    private String token,commentimg,sorderid,commentstore,trade_no;
    private MaterialDialog materialDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The token is read once here and sent with every request, so a token saved later is only
        // picked up when this method runs again.
        token = PreferencesUtils.getString(getContext(),"token");
        materialDialog = new MaterialDialog.Builder(getContext()).progress(true, 0)
                .canceledOnTouchOutside(false).content("").build();

        orderAllAdapter = new BaseAdapter<WaitPayBean.GoodsordersBean>(R.layout.order_list, orderAllBeans) {
            @Override
            protected void convert(BaseViewHolder helper, WaitPayBean.GoodsordersBean item) {
                super.convert(helper, item);
                commentimg = item.getPicture();
                commentstore = item.getStoreName();
                // Both buttons are shown, with pay-now on the left and cancel-order on the right,
                // and the status label reads awaiting payment.
                helper.setVisible(R.id.order_left,true)
                        .setVisible(R.id.order_right,true)
                        .setText(R.id.order_left,"立即支付")
                        .setText(R.id.order_right,"取消订单")
                        .setText(R.id.order_type,"待支付");
                // The title joins the store and trade names with no separator, so store A and
                // trade B show as AB. The count and total get quantity and total-price labels.
                helper.setText(R.id.order_store,commentstore+item.getTradeName())
                        .setText(R.id.order_consumption,"数量："+item.getCount())
                        .setText(R.id.order_factdeal,"总价：￥"+item.getTotal());
                Glide.with(mContext).load(commentimg)
                        .crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .into(((ImageView) helper.getView(R.id.order_img)));
                // Registering these two ids sends their taps to the OnItemChildClickListener below
                // instead of the whole-row click.
                helper.addOnClickListener(R.id.order_right);
                helper.addOnClickListener(R.id.order_left);
            }
        };
        swipeTarget.setAdapter(orderAllAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the details screen with the row's order id and the same store-plus-trade
                // name that the row shows.
                sorderid = orderAllBeans.get(position).getId();
                commentstore = orderAllBeans.get(position).getStoreName();
                String commentgood = orderAllBeans.get(position).getTradeName();
                Bundle bundle = new Bundle();
                bundle.putSerializable("sorderid", sorderid);
                bundle.putSerializable("sordername", commentstore + commentgood);
                startActivity(new Intent(getContext(), OrderDetailsActivity.class).putExtras(bundle));
            }
        });
        swipeTarget.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The indent number and id are read from the tapped row before the switch, so both
                // branches act on that row.
                trade_no = orderAllBeans.get(position).getIndentnumber();
                sorderid = orderAllBeans.get(position).getId();
                switch (view.getId()){
                    case R.id.order_right:
                        new MaterialDialog.Builder(getContext())
                                .content("确定要取消该笔订单？")
                                .positiveText("确定").negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Runs only when the user confirms the dialog. It sends
                                        // the order id as indentid together with the token.
                                        HashMap<String,String> map = new HashMap<>();
                                        map.put("indentid",sorderid);
                                        map.put("token",token);
                                        HttpClient.post(this,"https://203.0.113.10:8080/hlAppService/My/cancelindent.action", map, new CallBack<String>() {
                                            @Override
                                            public void onSuccess(String result) {
                                                showToast("订单删除成功");
                                                // Reloads from page 1 so that the cancelled order
                                                // drops out of the list.
                                                onRefresh();
                                            }
                                        });
                                    }
                                })
                                .show();
                        break;
                    case R.id.order_left:
                        // Payment receives the indent number as the trade number, a subject made
                        // of the store name with the trade name in parentheses (e.g. A(B)), the
                        // order total and type 1.
                        Intent intent = new Intent(getContext(), PaymentActivity.class);
                        intent.putExtra("out_trade_no", trade_no);
                        intent.putExtra("subject", orderAllBeans.get(position).getStoreName() + "("+ orderAllBeans.get(position).getTradeName()+")");
                        intent.putExtra("total_amount", orderAllBeans.get(position).getTotal());
                        intent.putExtra("type","1");
                        startActivity(intent);
                        break;
                }

            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.swipe_list;
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 before the request makes the success handler replace the list
        // instead of appending to it.
        page = 1;
        getResult(true);
    }

    /**
     * Requests one page of 20 orders at the current page value. isRefresh decides whether the list
     * is cleared before the new orders are appended.
     */
    private void getResult(final boolean isRefresh) {
        HashMap<String,String> map = new HashMap<>();
        map.put("token",token);
        map.put("page", String.valueOf(page));
        map.put("rows", "20");
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/waitforpay.action", map, new CallBack<WaitPayBean>() {
            @Override
            public void onSuccess(WaitPayBean result) {
                if (isRefresh){
                    orderAllBeans.clear();
                }
                // On load-more the new page goes after the earlier ones, so each successful call
                // adds up to 20 rows.
                orderAllBeans.addAll(result.getgoodsorders());
                orderAllAdapter.notifyDataSetChanged();
                // The swipe indicators are reset on both success and failure. The null check skips
                // this when the bound view is no longer present.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // Undoes the increment made by onLoadMore so the next pull retries the same page.
                // For example, page 2 goes to 3, the request fails, and page returns to 2. A
                // failed refresh leaves page at 1.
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
        // Increments before requesting, so the request always asks for the page after the last one
        // loaded.
        page++;
        getResult(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list after the user returns from the payment or
        // details screen.
        onRefresh();

    }
}
