/*
 * Shows the user's refunded orders as a list with pull-to-refresh and load-more. onActivityCreated
 * wires the swipe listeners, reads the token and binds an adapter over the shared orderAllBeans
 * list. getResult posts the token, the current page and a page size of 20, then either replaces
 * the list (refresh) or appends to it (load more). onResume starts a refresh every time, and
 * tapping a row opens that order's details.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.model.AllOrderBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.OrderDetailsActivity;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseFragment;
import ljcx.hl.ui.view.DividerItemDecoration;

import me.xiaopan.android.preference.PreferencesUtils;

public class RefundFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private String token;
    /**
     * One-based number of the page most recently requested; onRefresh resets it and onLoadMore
     * advances it.
     */
    private int page = 1;
    private BaseAdapter<AllOrderBean.AllSorderBean> orderAllAdapter;
    /**
     * One list backs both the adapter and the click handler, so a click position indexes directly
     * into it.
     */
    private List<AllOrderBean.AllSorderBean> orderAllBeans = new ArrayList<>();
    private MaterialDialog materialDialog;
    private String commentstore;
    private String commentimg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // The token is read once here and reused for every page request.
        token = PreferencesUtils.getString(getContext(), "token");
        materialDialog = new MaterialDialog.Builder(getContext())
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .content("")
                .build();

        // Every row is labelled as refunded with both action buttons hidden. The store name and
        // trade name are joined with no separator, and the commentimg and commentstore fields are
        // overwritten by each row as it binds.
        orderAllAdapter = new BaseAdapter<AllOrderBean.AllSorderBean>(R.layout.order_list, orderAllBeans) {
            @Override
            protected void convert(BaseViewHolder helper, AllOrderBean.AllSorderBean item) {
                super.convert(helper, item);
                commentimg = item.getPicture();
                commentstore = item.getStoreName();
                helper.setText(R.id.order_type, "已退款")
                        .setVisible(R.id.order_left, false)
                        .setVisible(R.id.order_right, false);
                helper.setText(R.id.order_store, commentstore + item.getTradeName())
                        .setText(R.id.order_consumption, "数量：" + item.getCount())
                        .setText(R.id.order_factdeal, "总价：￥" + item.getTotal());
                Glide.with(mContext)
                        .load(commentimg)
                        .crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .into(((ImageView) helper.getView(R.id.order_img)));
            }
        };

        swipeTarget.setAdapter(orderAllAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The order id and the combined store and trade name are passed to
                // OrderDetailsActivity.
                String sorderid = orderAllBeans.get(position).getId();
                String commentstore = orderAllBeans.get(position).getStoreName();
                String commentgood = orderAllBeans.get(position).getTradeName();
                Bundle bundle = new Bundle();
                bundle.putSerializable("sorderid", sorderid);
                bundle.putSerializable("sordername", commentstore + commentgood);
                startActivity(new Intent(getContext(), OrderDetailsActivity.class).putExtras(bundle));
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
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("page", String.valueOf(page));
        map.put("rows", "20");
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/refundSorders.action", map, new CallBack<AllOrderBean>() {
            @Override
            public void onSuccess(AllOrderBean result) {
                // A refresh drops the old rows before adding page 1; a load-more keeps them and
                // appends.
                if (isRefresh) {
                    orderAllBeans.clear();
                }
                orderAllBeans.addAll(result.getAllSorder());
                orderAllAdapter.notifyDataSetChanged();

                // The response can arrive after the view is gone, so the layout reference is
                // checked before stopping both spinners.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // Only a load-more rolls the page back: if loading page 3 fails, page returns to 2
                // and the next load-more asks for 3 again. A failed refresh leaves page at 1.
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
        // The page is advanced before the request, and getResult rolls it back if the request
        // fails.
        page++;
        getResult(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so the list is fresh after returning from order
        // details.
        onRefresh();
    }
}
