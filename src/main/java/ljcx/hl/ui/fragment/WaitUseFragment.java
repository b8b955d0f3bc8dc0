/*
 * Shows the user's paid orders that are awaiting use as a pull-to-refresh, load-more list, with a
 * refund request as the only row action. It follows the same flow as the unpaid list.
 * onActivityCreated wires the swipe layout, token, progress dialog and adapter, getResult fetches
 * a page into orderAllBeans, and onRefresh, onLoadMore and onResume drive the shared page counter.
 * Unlike that list, each request shows a blocking progress dialog that is dismissed on both
 * success and failure.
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
import ljcx.hl.data.model.WaitUseBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.OrderDetailsActivity;
import ljcx.hl.ui.RefundActivity;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseFragment;
import ljcx.hl.ui.view.DividerItemDecoration;

import me.xiaopan.android.preference.PreferencesUtils;

public class WaitUseFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private BaseAdapter<WaitUseBean.SorderBean> orderAllAdapter;
    /**
     * Page counter shared by onRefresh, onLoadMore and the failure rollback in getResult.
     */
    private int page = 1;
    private List<WaitUseBean.SorderBean> orderAllBeans = new ArrayList<>();
    private String token,commentimg,commentstore;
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
        token = PreferencesUtils.getString(getContext(),"token");
        // A spinner that can't be dismissed by tapping outside it, reading "requesting, please
        // wait". It is shown at the start of each getResult call.
        materialDialog = new MaterialDialog.Builder(getContext()).progress(true, 0)
                .canceledOnTouchOutside(false).content("请求中，请稍后").build();
        orderAllAdapter = new BaseAdapter<WaitUseBean.SorderBean>(R.layout.order_list, orderAllBeans) {
            @Override
            protected void convert(BaseViewHolder helper, WaitUseBean.SorderBean item) {
                super.convert(helper, item);
                commentimg = item.getPicture();
                commentstore = item.getStoreName();
                // The left button is hidden, the right one becomes request refund, and the status
                // label reads awaiting use.
                helper.setVisible(R.id.order_left,false)
                        .setText(R.id.order_right,"申请退款")
                        .setText(R.id.order_type,"待使用");
                helper.setText(R.id.order_store,commentstore+item.getTradeName())
                        .setText(R.id.order_consumption,"数量："+item.getCount())
                        .setText(R.id.order_factdeal,"总价：￥"+item.getTotal());
                Glide.with(mContext).load(commentimg)
                        .crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .into(((ImageView) helper.getView(R.id.order_img)));
                // Only the refund button is registered, so it is the only child view whose taps
                // reach the child-click listener.
                helper.addOnClickListener(R.id.order_right);
            }
        };
        swipeTarget.setAdapter(orderAllAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // These are locals, so tapping a row leaves the adapter's commentstore field
                // untouched.
                String  sorderid = orderAllBeans.get(position).getId();
                String commentstore = orderAllBeans.get(position).getStoreName();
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
                // Any child click opens the refund screen, because the refund button is the only
                // registered child. It passes the indent number, kind and total under the keys
                // number, king and total.
                String commennumber = orderAllBeans.get(position).getIndentnumber();
                String king = orderAllBeans.get(position).getKind();
                String commentmoney = orderAllBeans.get(position).getTotal();
                Bundle bundle = new Bundle();
                bundle.putSerializable("number", commennumber);
                bundle.putSerializable("king", king);
                bundle.putSerializable("total", commentmoney);
                startActivity(new Intent(getContext(), RefundActivity.class).putExtras(bundle));
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.swipe_list;
    }

    @Override
    public void onRefresh() {
        page = 1;
        getResult(true);
    }

    private void getResult(final boolean isRefresh) {
        // Shown before the post. Both callbacks dismiss it, so it stays up until the request ends.
        materialDialog.show();
        HashMap<String,String> map = new HashMap<>();
        map.put("token",token);
        map.put("page", String.valueOf(page));
        map.put("rows", "20");
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/waitforemploys.action", map, new CallBack<WaitUseBean>() {
            @Override
            public void onSuccess(WaitUseBean result) {
                materialDialog.dismiss();
                // Clears only on refresh, so the new first page replaces the old rows while
                // load-more appends.
                if (isRefresh){
                    orderAllBeans.clear();
                }
                orderAllBeans.addAll(result.getsorder());
                orderAllAdapter.notifyDataSetChanged();
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // Steps the page back after a failed load-more so the same page is retried, e.g.
                // from 3 back to 2.
                if (!isRefresh) page--;
                materialDialog.dismiss();
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }


        });
    }


    @Override
    public void onLoadMore() {
        // Raises the page before fetching, and getResult rolls it back if the request fails.
        page++;
        getResult(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, for example after the user returns from the refund
        // screen.
        onRefresh();
    }
}
