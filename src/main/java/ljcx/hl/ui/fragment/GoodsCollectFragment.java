/*
 * Shows the user's collected products as a paged list with pull-to-refresh and load-more, fetched
 * from the server with the stored token. Both swipe gestures lead to getResult, which posts the
 * current page number and then either replaces or appends to the shared productsBeen list behind
 * the adapter. Tapping a row opens the product detail screen with its commodity id. Confirming the
 * long-press dialog sends a cancel request and, on success, reloads from page one.
 * onActivityCreated wires the listeners and the adapter before the first onRefresh, so the adapter
 * exists when responses arrive.
 */
package ljcx.hl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.model.ProductsCollectBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.ProductDetailActivity;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseFragment;
import ljcx.hl.ui.view.DividerItemDecoration;

import me.xiaopan.android.preference.PreferencesUtils;

public class GoodsCollectFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * The adapter reads straight from productsBeen, so every change to that list must be followed
     * by a notify call on this adapter.
     */
    private BaseAdapter<ProductsCollectBean.CommodityCollectListBean> productsAdapter;
    private List<ProductsCollectBean.CommodityCollectListBean> productsBeen = new ArrayList<>();
    /**
     * One-based page index sent as pageNo. onRefresh resets it to 1, and onLoadMore advances it
     * before the request.
     */
    private int page = 1;
    /**
     * token is read once from preferences in onActivityCreated. commodityid holds the id chosen by
     * the latest long press until the dialog's delete button sends it.
     */
    private String token, commodityid;

    @Override
    protected int getLayoutResource() {
        return R.layout.swipe_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the swipe views so the fields are set by the time onActivityCreated uses them.
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The list request and the cancel request both send this token.
        token = PreferencesUtils.getString(getContext(), "token");
        productsAdapter = new BaseAdapter<ProductsCollectBean.CommodityCollectListBean>(R.layout.products_list_item, productsBeen) {
            @Override
            protected void convert(BaseViewHolder helper, ProductsCollectBean.CommodityCollectListBean item) {
                super.convert(helper, item);
                // Each row shows the product name, the original cost and the current price, each
                // price after a fixed label.
                helper.setText(R.id.products_name, item.getTradename())
                        .setText(R.id.products_spending_amount, "消费金额：￥" + item.getOriginalcost())
                        .setText(R.id.products_amount_paid, "实付金额：￥" + item.getCurrentprice());
                Glide.with(mContext).load(item.getPicture()).crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .into((ImageView) helper.getView(R.id.products_img));
            }
        };
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.setAdapter(productsAdapter);
        swipeTarget.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes productsBeen directly, which matches the rows because the
                // adapter was built on that same list.
                String commodityid = productsBeen.get(i).getCommodityId();
                Bundle bundle = new Bundle();
                bundle.putSerializable("commodityid", commodityid);
                startActivity(new Intent(getContext(), ProductDetailActivity.class).putExtras(bundle));
            }
        });
        // Long press asks whether to remove the item from the collection
        swipeTarget.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Kept in a field so the positive-button callback, which runs only after the user
                // confirms, reads the id of the row that was pressed.
                commodityid = productsBeen.get(i).getCommodityId();
                new MaterialDialog.Builder(getContext())
                        .content("确定要删除收藏店铺吗？")
                        .positiveText("删除")
                        .negativeText("不删除")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("commodityid", commodityid);
                                map.put("token", token);
                                HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/commodityCancel.action", map, new CallBack<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        showToast("取消收藏成功");
                                        // Reloads from page one so the removed item drops out and
                                        // paging starts over.
                                        onRefresh();
                                    }
                                });
                            }
                        })
                        .show();

            }
        });

        // Initial load, run once the listeners and adapter are in place.
        onRefresh();

    }

    /**
     * isRefresh chooses between replacing the list (refresh) and appending to it (load more).
     */
    private void getResult(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("pageNo", String.valueOf(page));
        // Fixed page size of 20 items per request.
        map.put("pageCount", "20");

        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/commodityfansShow.action", map, new CallBack<ProductsCollectBean>() {
            @Override
            public void onSuccess(ProductsCollectBean result) {
                if (isRefresh) {
                    productsBeen.clear();
                }
                // On a refresh, a response with two items leaves exactly those two rows. On a load
                // more of page 3, the new items are added after the rows already shown.
                productsBeen.addAll(result.getCommodityCollectList());
                productsAdapter.notifyDataSetChanged();

                // Both indicators are stopped because either gesture may have started this
                // request. The null check skips this when the layout reference is unset.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // Undoes the increment made by onLoadMore, so the next load-more retries the same
                // page. For example, if page 3 fails, page drops back to 2 and the next swipe asks
                // for 3 again. A failed refresh leaves page at 1.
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
        // Incremented before the request is sent, and reverted in onFailure if the request fails.
        page += 1;
        getResult(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getResult(true);
    }
}
