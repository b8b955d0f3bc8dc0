/*
 * Lists the stores the user has saved, in pages of 20, with pull-to-refresh and load-more. Refresh
 * and load-more both go through one request method, and a flag tells it whether to replace the
 * list or append to it. The adapter renders the same list object that the callbacks change. A tap
 * opens the store's detail screen. A long press asks for confirmation, sends a cancel request for
 * that store, and on success reloads from page one.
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
import ljcx.hl.data.model.ShopCollectBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.ShopDetailActivity;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.base.BaseFragment;
import ljcx.hl.ui.view.DividerItemDecoration;

import me.xiaopan.android.preference.PreferencesUtils;

public class ShopCollectFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * The adapter holds this same list instance, so it is only ever changed in place
     * (clear/addAll) and then followed by notifyDataSetChanged.
     */
    private List<ShopCollectBean.ShopfansCollectListBean> shopCollectBeen = new ArrayList<>();
    private BaseAdapter<ShopCollectBean.ShopfansCollectListBean> shopCollectAdapter;
    /**
     * 1-based page number sent as "pageNo"; load-more raises it before the request and a failed
     * load-more lowers it back.
     */
    private int page = 1;
    private String token;
    /**
     * The store id of the last tapped or long-pressed row; the delete dialog's positive button
     * reads it later, when the dialog is confirmed.
     */
    private String storeid;

    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        token = PreferencesUtils.getString(getContext(), "token");
        // Binds each saved store to a store_item row: name, feature, address, star rating and a
        // picture loaded through Glide.
        shopCollectAdapter = new BaseAdapter<ShopCollectBean.ShopfansCollectListBean>(R.layout.store_item,shopCollectBeen) {
            @Override
            protected void convert(BaseViewHolder helper, ShopCollectBean.ShopfansCollectListBean item) {
                super.convert(helper, item);
                helper.setText(R.id.store_name, item.getName()).setText(R.id.store_feature, item.getStorefeature())
                        .setText(R.id.store_address, item.getAddress()).setRating(R.id.store_rating, Float.parseFloat(item.getGrade()));
                Glide.with(mContext).load(item.getPicture()).crossFade().placeholder(R.mipmap.placeholder_square)
                        .into((ImageView) helper.getView(R.id.store_img));
            }
        };
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.setAdapter(shopCollectAdapter);
        swipeTarget.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // Sends the first request at once, so the list fills without the user having to pull.
        onRefresh();

//        Item点击
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The adapter position indexes shopCollectBeen directly, which holds because the
                // adapter renders that same list.
                storeid = shopCollectBeen.get(position).getStoreid();
                Bundle bundle = new Bundle();
                bundle.putSerializable("storeid",storeid);
                startActivity(new Intent(getContext(), ShopDetailActivity.class).putExtras(bundle));
            }
        });
//        Item 长按
        swipeTarget.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The id is taken when the dialog opens, not when it is confirmed; another long
                // press in between would change which store gets cancelled.
                storeid = shopCollectBeen.get(i).getStoreid();
                new MaterialDialog.Builder(getContext()).content("确定要删除收藏店铺吗？").positiveText("删除").negativeText("不删除")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                final HashMap<String,String> map=new HashMap<>();
                                map.put("storeid",storeid);
                                map.put("token",token);
                                // The cancel request sends the captured store id and the token; on
                                // success the whole list is reloaded from page 1 so the removed
                                // store disappears.
                                HttpClient.post(this,"https://203.0.113.10:8080/hlAppService/My/shopfansCancel.action",map,new CallBack<String>(){
                                    @Override
                                    public void onSuccess(String result) {
                                        showToast("取消收藏成功");
                                        onRefresh();
                                    }
                                });
                            }
                        }).show();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.swipe_list;
    }

//    加载更多
    @Override
    public void onLoadMore() {
        // The page is raised before the request; if it fails, onFailure lowers it again so the
        // next load-more asks for the same page.
        page = page + 1;
        getResult(false);
    }

//    刷新
    @Override
    public void onRefresh() {
        // Resets to the first page; the old rows stay visible until the reply arrives, because
        // clearing happens only on success.
        page = 1;
        getResult(true);
    }

    /**
     * Shared by refresh and load-more: isRefresh chooses between replacing the list and appending
     * to it, and it decides whether a failure rolls the page back.
     */
    private void getResult(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("pageNo", String.valueOf(page));
        // The page size is fixed at 20 rows per request.
        map.put("pageCount", "20");
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/My/shopfansShow.action", map, new CallBack<ShopCollectBean>() {
            @Override
            public void onSuccess(ShopCollectBean result) {
                // On refresh the list is emptied first, so page 1 replaces the old contents
                // instead of adding to them.
                if (isRefresh) {
                    shopCollectBeen.clear();
                }
                shopCollectBeen.addAll(result.getShopfansCollectList());
                shopCollectAdapter.notifyDataSetChanged();
                // The view may already be gone when a late reply arrives, so the spinner reset is
                // guarded.
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
                // Example: load-more moves page from 2 to 3; if that request fails, page goes back
                // to 2, and the next load-more asks for 3 again. A failed refresh leaves page at
                // 1.
                if (!isRefresh) page--;
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
    }
}
