/*
 * Shows a store's products as a paged vertical list with pull-to-refresh and load-more, and opens
 * a product's detail screen on tap. onRefresh and onLoadMore only set the page number and call
 * getResult. getResult posts the store id, page and page size, and on success fills the shared
 * list that the adapter renders. The page counter and that list are the state shared by the swipe
 * callbacks and the network callbacks. The first page is loaded once from onCreate, after the
 * adapter is attached.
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
import ljcx.hl.data.model.ProductsMroeBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.view.DividerItemDecoration;

public class ProductsMoreActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    /**
     * Renders ProductsMroeBeen. That list is only changed in place and then followed by
     * notifyDataSetChanged, so the adapter and the click handler index the same items.
     */
    private BaseAdapter<ProductsMroeBean.CommodityListBean> ProductsMroeAdapter;
    private String storeid;
    private String store_name;
    private List<ProductsMroeBean.CommodityListBean> ProductsMroeBeen = new ArrayList<>();
    /**
     * Page of the last requested batch, counted from 1. Refresh resets it to 1, and load-more
     * increments it before the request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.swipe_list);
        ButterKnife.bind(this);
        setTitle("产品列表");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Must run before onRefresh below, because the request sends storeid. The intent is
        // expected to carry extras, since getExtras() is dereferenced directly.
        storeid = getIntent().getExtras().getString("storeid");
        ProductsMroeAdapter = new BaseAdapter<ProductsMroeBean.CommodityListBean>(R.layout.products_list_item, ProductsMroeBeen) {
            @Override
            protected void convert(BaseViewHolder helper, ProductsMroeBean.CommodityListBean item) {
                super.convert(helper, item);
                helper.setText(R.id.products_name, item.getTradename())
                        .setText(R.id.products_spending_amount, "消费金额：￥" + item.getOriginalcost())
                        .setText(R.id.products_amount_paid, "实付金额：￥" + item.getCurrentprice());
                // The square placeholder shows until the product picture has loaded.
                Glide.with(mContext).load(item.getPicture()).crossFade().placeholder(R.mipmap.placeholder_square).into((ImageView) helper.getView(R.id.products_img));
            }
        };
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.setAdapter(ProductsMroeAdapter);
        swipeTarget.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Loads page 1 into the adapter that is now attached, so the first results have a view to
        // appear in.
        onRefresh();
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped position indexes ProductsMroeBeen, the list the adapter draws, to get
                // the id passed on as the "commodityid" extra.
                String commodityid = ProductsMroeBeen.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putSerializable("commodityid", commodityid);
                startActivity(new Intent(ProductsMoreActivity.this, ProductDetailActivity.class).putExtras(bundle));
            }
        });
    }

    /**
     * isRefresh chooses between replacing the list with page 1 and appending the next page. Both
     * outcomes clear the layout's refreshing and loading indicators when the response arrives.
     */
    private void getResult(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("storeid", storeid);
        map.put("pageNo", String.valueOf(page));
        map.put("pageCount", "20");
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Store/commodityMore.action", map, new CallBack<ProductsMroeBean>() {
            @Override
            public void onSuccess(ProductsMroeBean result) {
                if (isRefresh) {
                    // The list is cleared only on success, so a failed refresh keeps the items
                    // already shown.
                    ProductsMroeBeen.clear();
                }
                ProductsMroeBeen.addAll(result.getCommodityList());
                ProductsMroeAdapter.notifyDataSetChanged();
                // Guards against the bound layout field being null by the time the response
                // arrives.
                if (null != swipeToLoadLayout) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }


            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. For example, a failed load of page 3 returns page to 2. A failed
                // refresh leaves page at 1.
                if (!isRefresh) page--;
                if (null != swipeToLoadLayout) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page is advanced first so that getResult sends the next page number.
        ++page;
        getResult(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getResult(true);
    }
}
