/*
 * Shows a paged list of stores under a tab bar with a two-level category menu and a one-level sort
 * menu, both filled from a server response. onActivityCreated sets up the list, then starts
 * getPopMenu, which builds both menus, and onRefresh or onLoadMore, which call getResult with page
 * set to 1 or advanced by one. Picking a category or sort option writes kindcode or orderstate and
 * refreshes. getResult picks its endpoint and parameter names by whether orderstate is still null.
 * Results go into storeListBeen, the list behind the adapter, so item clicks index it directly.
 */
package ljcx.hl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.warmtel.expandtab.ExpandPopTabView;
import com.warmtel.expandtab.KeyValueBean;
import com.warmtel.expandtab.PopOneListView;
import com.warmtel.expandtab.PopTwoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.AppApplication;
import ljcx.hl.R;
import ljcx.hl.common.util.Utils;
import ljcx.hl.data.model.MerchantBean;
import ljcx.hl.data.model.MerchantPopBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.MapActivity;
import ljcx.hl.ui.SearchActivity;
import ljcx.hl.ui.ShopDetailActivity;
import ljcx.hl.ui.adapter.BaseAdapter;

/**
 * Registers itself as the swipe layout's refresh and load-more listener, so pull gestures arrive
 * straight in onRefresh and onLoadMore.
 */
public class MerchantFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.merchant_search)
    ImageView merchantSearch;
    @BindView(R.id.merchant_map)
    ImageView merchantMap;
    protected View rootView;
    @BindView(R.id.expandtab_view)
    ExpandPopTabView expandTabView;
    private List<String> classifyOne = new ArrayList<>();
    private List<String> classifyTwo = new ArrayList<>();
    private List<MerchantPopBean.FirstCodeListBean.SecondCodeListBean> secondCodeListBeans = new ArrayList<>();
    private List<KeyValueBean> mParentLists = new ArrayList<>();
    private List<ArrayList<KeyValueBean>> mChildrenListLists = new ArrayList<>();
    /**
     * Sort options built by setConfigsDatas; null until the first successful menu response, and
     * rebuilt on each one.
     */
    private List<KeyValueBean> mFavorLists;

    private List<MerchantPopBean.FirstCodeListBean> firstCodeListBeans = new ArrayList<>();
    /**
     * Backing list shared with storeListAdapter; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<MerchantBean.StoreListBean> storeListBeen = new ArrayList<>();

    private BaseAdapter<MerchantBean.StoreListBean> storeListAdapter;

    //    定义全局变量
    private String kindcode;
    /**
     * kindValue is the text shown on the category tab; kindcode holds the key sent as the kindcode
     * parameter, from AppApplication or from the picked second-level entry.
     */
    private String kindValue;
    /**
     * Stays null until a sort option is picked. From then on it holds that option's key, even the
     * empty key of 默认选择, and getResult uses the sorted endpoint.
     */
    private String orderstate;
    /**
     * Text and default selection of the sort tab, updated to the picked option's value.
     */
    private String filter;
    /**
     * One-based number of the last requested page.
     */
    private int page = 1;
    //判断是否第一次进来
    private boolean isFirstIn = true;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private int poi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated views and the OnClick handler to the inflated layout;
        // onActivityCreated relies on these views being bound.
        rootView = inflater.inflate(R.layout.fragment_merchant, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // The adapter renders storeListBeen directly. Each row shows name, discount with 折
        // appended, address and distance, and loads the picture with a placeholder until it
        // arrives.
        storeListAdapter = new BaseAdapter<MerchantBean.StoreListBean>(R.layout.merchant_list_item, storeListBeen) {
            @Override
            protected void convert(BaseViewHolder helper, MerchantBean.StoreListBean item) {
                super.convert(helper, item);
                helper.setText(R.id.merchant_name, item.getStoreName())
                        .setAlpha(R.id.merchant_back, 0.3f)
                        .setText(R.id.merchant_discount, item.getStorediscount() + "折")
                        .setText(R.id.merchant_address, item.getAddress())
                        .setText(R.id.merchant_distance, item.getDistance());
                Glide.with(mContext).load(item.getPicture())
                        .crossFade()
                        .placeholder(R.mipmap.placeholder)
                        .into((ImageView) helper.getView(R.id.merchant_img));
            }
        };

        // The RecyclerView's own size doesn't depend on its rows, so adapter changes need not
        // resize it.
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeTarget.setAdapter(storeListAdapter);

        // A pending category in AppApplication makes this visit filter by that category. The flag
        // is cleared only when the user picks a category in the menu.
        boolean isCategory = AppApplication.isCategoryPending();

        if (isCategory) {
            kindcode = AppApplication.getCategoryId();
            kindValue = AppApplication.getCategoryValue();
            // Sets the sort tab text only while no sort has been chosen; a chosen sort keeps its
            // own filter value.
            if (orderstate == null) {
                filter = "默认选择";
            }
            getPopMenu(true);
            // Entered from a category, the list is loaded for it each time; reEnter loads only
            // while isFirstIn is true, so a re-created view keeps the stores in storeListBeen.
            onRefresh();
        } else {
            reEnter();
        }

        // position indexes storeListBeen, which holds the same rows as the adapter; the store id
        // goes to ShopDetailActivity under the key storeid.
        swipeTarget.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                String storeid = storeListBeen.get(position).getStoreId();
                Bundle bundle = new Bundle();
                bundle.putSerializable("storeid", storeid);
                startActivity(new Intent(getContext(), ShopDetailActivity.class).putExtras(bundle));
            }
        });
    }

    /**
     * 重新进入页面
     */
    private void reEnter() {
        // The menus are requested on every entry, but the list only while isFirstIn is still true.
        // getResult clears that flag only after a successful response, so a failed first load is
        // retried on the next entry.
        getPopMenu(true);
        if (isFirstIn) {
//            判断上一个页面传过来的值是否为空
            if (kindcode == null) {
                kindcode = "";
                kindValue = "全部分类";
            }
//            判断筛选条件
            if (orderstate == null) {
                filter = "默认选择";
            }

            onRefresh();
        }
    }

    /**
     * 获取分类筛选内容
     */
    private void getPopMenu(final boolean isRefre) {
        // The fragment is passed as first argument, the same object onDestroy hands to
        // HttpClient.cancelRequest.
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Store/searchStoreCodeList.action", null, new CallBack<MerchantPopBean>() {
            @Override
            public void onSuccess(MerchantPopBean result) {
                // getPopMenu is only called with true here, so each success rebuilds the menu
                // sources from scratch; without the clear, new codes would be added after the old
                // ones.
                if (isRefre) {
                    firstCodeListBeans.clear();
                    mParentLists.clear();
                    mChildrenListLists.clear();
                }
                firstCodeListBeans.addAll(result.getFirstCodeList());

                // Each first-level code becomes a parent entry (key = code, value = label), and
                // its second-level codes become a child list added in the same pass. So
                // mParentLists.get(i) and mChildrenListLists.get(i) always belong together.
                for (MerchantPopBean.FirstCodeListBean firstCodeBean : firstCodeListBeans) {
                    KeyValueBean keyValueBean = new KeyValueBean();
                    keyValueBean.setKey(firstCodeBean.getFirstCode());
                    keyValueBean.setValue(firstCodeBean.getFirstValue());
                    mParentLists.add(keyValueBean);
                    ArrayList<KeyValueBean> childrenLists = new ArrayList<>();
                    for (MerchantPopBean.FirstCodeListBean.SecondCodeListBean
                            secondCodeBean : firstCodeBean.getSecondCodeList()) {
                        KeyValueBean keyValueBean2 = new KeyValueBean();
                        keyValueBean2.setKey(secondCodeBean.getSecondCode());
                        keyValueBean2.setValue(secondCodeBean.getSecondValue());
                        childrenLists.add(keyValueBean2);
                    }
                    mChildrenListLists.add(childrenLists);
                }

                // Builds mFavorLists before it is handed to the sort tab below.
                setConfigsDatas();
                // The category tab opens on 全部 at both levels and shows kindValue as its text.
                addItem(expandTabView, mParentLists, mChildrenListLists, "全部", "全部", kindValue);
                // filter serves as both the default selection, matched by value against
                // mFavorLists, and the tab text. Both branches of onActivityCreated set it to "默认选择",
                // the value of the first sort option.
                addItem(expandTabView, mFavorLists, filter, filter);
            }

            @Override
            public void onFailure(int errorType, String message) {
                super.onFailure(errorType, message);
            }
        });
    }

    /**
     * 获取商铺列表
     */
    private void getResult(final boolean isRefresh) {
        // Until a sort is picked, the second request below is used. After any pick, this one sends
        // orderstate with pageNo and pageCount instead of page and rows, both asking for 20 stores
        // a page.
        if (orderstate != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("kindcode", kindcode);
            map.put("orderstate", orderstate);
            map.put("mid", Utils.getImei());
            map.put("pageNo", String.valueOf(page));
            map.put("pageCount", "20");

            HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Store/searchStoreByClass.action",
                    map, new CallBack<MerchantBean>() {

                        @Override
                        public void onSuccess(MerchantBean result) {
                            // Marks that a list has loaded, so reEnter stops reloading when the
                            // view is re-created.
                            isFirstIn = false;

                            // A refresh replaces the rows and load-more appends them. For example,
                            // after pages 1 and 2 with 20 rows each, a refresh leaves just the 20
                            // rows of the new page 1.
                            if (isRefresh) {
                                storeListBeen.clear();
                            }
                            storeListBeen.addAll(result.getStoreList());
                            storeListAdapter.notifyDataSetChanged();

                            // An empty page shows the toast on a refresh as well as on load-more.
                            if (result.getStoreList().size() == 0) {
                                Toast.makeText(getContext(), "没有更多店铺！", Toast.LENGTH_SHORT).show();
                            }

                            // Ends both spinners, whichever gesture started the request.
                            if (swipeToLoadLayout != null) {
                                swipeToLoadLayout.setRefreshing(false);
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        }

                        @Override
                        public void onFailure(int errorType, String message) {
                            super.onFailure(errorType, message);
                            // A failed load-more takes page back, so the next load-more asks for
                            // the same page again; a failed refresh leaves page at 1.
                            if (!isRefresh) page--;
                            if (swipeToLoadLayout != null) {
                                swipeToLoadLayout.setRefreshing(false);
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        }
                    }
            );
            return;
        }
        // Unsorted request: the same flow as above, with page and rows as the paging parameter
        // names.
        HashMap<String, String> map = new HashMap<>();
        map.put("kindcode", kindcode);
        map.put("mid", Utils.getImei());
        map.put("page", String.valueOf(page));
        map.put("rows", "20");

        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Store/searchStorees.action",
                map, new CallBack<MerchantBean>() {

                    @Override
                    public void onSuccess(MerchantBean result) {
                        isFirstIn = false;

                        if (isRefresh) {
                            storeListBeen.clear();
                        }
                        storeListBeen.addAll(result.getStoreList());
                        storeListAdapter.notifyDataSetChanged();

                        if (result.getStoreList().size() == 0) {
                            Toast.makeText(getContext(), "没有更多店铺", Toast.LENGTH_SHORT).show();
                        }

                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onFailure(int errorType, String message) {
                        super.onFailure(errorType, message);
                        if (!isRefresh) page--;
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                }
        );
    }

    /**
     * The search and map buttons each open their own screen; nothing from the current filter is
     * passed to them.
     */
    @OnClick({R.id.merchant_search, R.id.merchant_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.merchant_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.merchant_map:
                startActivity(new Intent(getContext(), MapActivity.class));
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, so load-more asks for the next 20-row page. For
        // example, after pages 1 and 2 have loaded, it requests page 3; a failed request takes
        // page back.
        page++;
        getResult(false);
        // The spinner is stopped right after the request is sent, without waiting for the
        // response, which stops it again.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1. Rows are cleared only when the response arrives,
        // so the old rows stay visible meanwhile.
        page = 1;
        getResult(true);
    }

    /**
     * Adds the single-level sort tab. Picking an option stores its value as filter and its key as
     * orderstate, then reloads from page 1.
     */
    public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> lists, String defaultSelect,
                        String defaultShowText) {
        PopOneListView viewLeft = new PopOneListView(getContext());
        viewLeft.setDefaultSelectByValue(defaultSelect);
        viewLeft.setCallBackAndData(lists, expandTabView, new PopOneListView.OnSelectListener() {
            @Override
            public void getValue(String key, String value) {
                filter = value;
                orderstate = key;
                onRefresh();
                Log.e("tag", "key :" + key + " ,value :" + value);
            }
        });
        expandTabView.addItemToExpandTab(defaultShowText, viewLeft);
    }

    /**
     * 添加菜单项
     *
     * @param parentLists         一级菜单列表源数据
     * @param childrenListLists   二级菜单列表源数据
     * @param defaultParentSelect 一级默认选择项
     * @param defaultChildSelect  二级默认选择项
     */
    public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> parentLists,
                        List<ArrayList<KeyValueBean>> childrenListLists,
                        String defaultParentSelect, String defaultChildSelect, String defaultShowText) {
        // Adds the two-level category tab, preselected by value at both levels.
        PopTwoListView viewLeft = new PopTwoListView(getContext());
        viewLeft.setDefaultSelectByValue(defaultParentSelect, defaultChildSelect);
        viewLeft.setCallBackAndData(expandTabView, parentLists, childrenListLists, new PopTwoListView.OnSelectListener() {
            @Override
            public void getValue(String showText, String parentKey, String childrenKey) {
                // Clearing the pending category makes later re-creations of the view go through
                // reEnter and keep this choice instead of the stored category.
                AppApplication.clearCategoryPending();
                kindValue = showText;
                // Only the child key is sent to the server; parentKey is just logged.
                kindcode = childrenKey;
                onRefresh();
                Log.e("tag", "showText :" + showText + " ,parentKey :" + parentKey + " ,childrenKey :" +
                        childrenKey);
            }
        });
        expandTabView.addItemToExpandTab(defaultShowText, viewLeft);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // expandTabView is checked because it is bound only once onCreateView has run.
        if (expandTabView != null) {
            expandTabView.onExpandPopView();
        }
        // Cancels requests posted with this fragment as first argument.
        HttpClient.cancelRequest(this);
    }

    /**
     * Builds the fixed sort options. Each key becomes orderstate when picked: the empty key for
     * 默认选择, 1 for 好评优先, 2 for 距离优先.
     */
    private void setConfigsDatas() {
        try {

            // A new list on each call, so repeated menu responses don't stack options.
            mFavorLists = new ArrayList<KeyValueBean>();

            KeyValueBean keyValueBean4 = new KeyValueBean();
            keyValueBean4.setKey("");
            keyValueBean4.setValue("默认选择");
            mFavorLists.add(keyValueBean4);

            KeyValueBean keyValueBean5 = new KeyValueBean();
            keyValueBean5.setKey("1");
            keyValueBean5.setValue("好评优先");
            mFavorLists.add(keyValueBean5);

            KeyValueBean keyValueBean6 = new KeyValueBean();
            keyValueBean6.setKey("2");
            keyValueBean6.setValue("距离优先");
            mFavorLists.add(keyValueBean6);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
