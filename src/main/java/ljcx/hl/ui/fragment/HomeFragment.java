/*
 * Builds the home screen: an ad banner, a four-column grid of merchant categories, a two-column
 * grid of activities and a list of popular stores. onActivityCreated binds each adapter to its
 * list and then starts the location client. The first usable location result sets the city and
 * coordinates, calls getResult(true) and stops locating. getResult posts those values, clears and
 * refills the shared lists from the response, and notifies the adapters. Click handlers read those
 * same lists by position, so the lists must match what is on screen. onResume fetches an unread
 * count while logged in, and onDestroyView releases the location client and cancels requests
 * tagged with this fragment.
 */
package ljcx.hl.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.AppApplication;
import ljcx.hl.R;
import ljcx.hl.common.util.Utils;
import ljcx.hl.data.model.MainBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.CityPickerActivity;
import ljcx.hl.ui.MainActivity;
import ljcx.hl.ui.MessageActivity;
import ljcx.hl.ui.NearMoreActivity;
import ljcx.hl.ui.SearchActivity;
import ljcx.hl.ui.ShareWebActivity;
import ljcx.hl.ui.ShopDetailActivity;
import ljcx.hl.ui.adapter.BaseAdapter;
import ljcx.hl.ui.view.DividerGridItemDecoration;
import ljcx.hl.ui.view.DividerItemDecoration;
import ljcx.hl.ui.view.GlideCircleTransform;
import ljcx.hl.ui.view.GlideImageLoader;

import me.xiaopan.android.preference.PreferencesUtils;

/**
 * 首页
 */
public class HomeFragment extends Fragment {
    @BindView(R.id.home_city)
    TextView homeCity;
    @BindView(R.id.home_search)
    ImageView homeSearch;
    @BindView(R.id.home_message)
    ImageView homeMessage;
    @BindView(R.id.home_notice)
    ImageView homeNotice;
    @BindView(R.id.home_type)
    RecyclerView homeType;
    @BindView(R.id.home_exercise)
    RecyclerView homeExercise;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.home_hot)
    RecyclerView homeHot;
    @BindView(R.id.home_near_more)
    RelativeLayout mainNearMore;
    @BindView(R.id.home_exercise_more)
    RelativeLayout mainExerciseMore;

    /**
     * These three stay null until the first accepted location callback; getResult copies them into
     * the request map as they are, so a refresh before that sends null values.
     */
    private String city;
    private String lontitude;
    private String latitude;

    /**
     * Picture URLs and titles taken from adListBeans in the same order; only the URL list is
     * handed to the banner.
     */
    private List<String> adListBeen = new ArrayList<>();
    private List<String> tips = new ArrayList<>();
    /**
     * Kept whole so a banner click can look up the kind and id of the tapped ad.
     */
    private List<MainBean.AdListBean> adListBeans = new ArrayList<>();
    /**
     * Each list is passed to its adapter by reference, so content changes by adding to or clearing
     * the list and then calling notifyDataSetChanged.
     */
    private List<MainBean.ClassifyListBean> homeTypeBeans = new ArrayList<>();
    private List<MainBean.ExerciseListBean> homeExerBeans = new ArrayList<>();
    private List<MainBean.SearchListBean> homeHotBeans = new ArrayList<>();

    private BaseAdapter<MainBean.ClassifyListBean> homeTypeAdapter;
    private BaseAdapter<MainBean.ExerciseListBean> homeExerAdapter;
    private BaseAdapter<MainBean.SearchListBean> homeHotAdapter;

    /**
     * Created in initLocation and set back to null in destroyLocation; getDefaultOption replaces
     * the option built here.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the @BindView fields and wires @OnClick, so it must run before onActivityCreated
        // touches any view field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //商家类型
        homeTypeAdapter = new BaseAdapter<MainBean.ClassifyListBean>(R.layout.home_type_item, homeTypeBeans) {
            @Override
            protected void convert(BaseViewHolder helper, MainBean.ClassifyListBean item) {
                // convert runs for each row as it is bound, so it must set every view to avoid
                // showing a recycled row's old values.
                helper.setText(R.id.type_text, item.getName());
                // GlideCircleTransform crops the category icon to a circle; the placeholder shows
                // until loading finishes.
                Glide.with(mContext).load(item.getPicture()).crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.type_img));
            }
        };
        homeType.setAdapter(homeTypeAdapter);
        // Nested scrolling is turned off so this list does not scroll on its own, separately from
        // its parent.
        homeType.setNestedScrollingEnabled(false);
        // Four spans, so categories fill rows of four; a fifth item starts the second row.
        homeType.setLayoutManager(new StaggeredGridLayoutManager(4, GridLayoutManager.VERTICAL));
        homeType.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The category's keycode and name are stored in AppApplication and then the host
                // is told to show the merchant tab; fragmentCallBack comes from onAttach.
                String keycode = homeTypeBeans.get(position).getKeycode();
                String value = homeTypeBeans.get(position).getName();
                AppApplication.setCategoryPending();
                AppApplication.setCategoryId(keycode);
                AppApplication.setCategoryValue(value);
                fragmentCallBack.showMerchantTab();
            }
        });

        //商家活动
        homeExerAdapter = new BaseAdapter<MainBean.ExerciseListBean>(R.layout.home_activity_item, homeExerBeans) {
            @Override
            protected void convert(BaseViewHolder helper, MainBean.ExerciseListBean item) {
                helper.setText(R.id.home_activity_title, item.getTitle());
                Glide.with(mContext).load(item.getPicture()).crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .into((ImageView) helper.getView(R.id.home_activity_img));
            }
        };
        homeExercise.setAdapter(homeExerAdapter);
        homeExercise.setNestedScrollingEnabled(false);
        homeExercise.setLayoutManager(new GridLayoutManager(getContext(), 2));
        homeExercise.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        homeExercise.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The kind decides where the tap goes: ex_store opens shop detail with adId and
                // kind, ex_h5 opens the web page, the other listed kinds only show a toast, and
                // any other kind does nothing. The kind must not be null, because equals is called
                // on it.
                String ex_kind = homeExerBeans.get(position).getKind();
                String ex_adid = homeExerBeans.get(position).getAdID();
                if (ex_kind.equals("ex_store")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("adId", ex_adid);
                    bundle.putSerializable("kind", ex_kind);
                    startActivity(new Intent(getContext(), ShopDetailActivity.class).putExtras(bundle));
                } else if (ex_kind.equals("ex_commodity")) {
                    Toast.makeText(getContext(), "点击：ex_commodity", Toast.LENGTH_SHORT).show();
                } else if (ex_kind.equals("ex_h5")) {
                    Bundle bundle = new Bundle();
                    startActivity(new Intent(getContext(), ShareWebActivity.class).putExtras(bundle));
                    Toast.makeText(getContext(), "点击：ex_h5", Toast.LENGTH_SHORT).show();
                } else if (ex_kind.equals("ex_slist")) {
                    Toast.makeText(getContext(), "点击：ex_slist", Toast.LENGTH_SHORT).show();
                } else if (ex_kind.equals("ex_clist")) {
                    Toast.makeText(getContext(), "点击：ex_clist", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //热门商家
        homeHotAdapter = new BaseAdapter<MainBean.SearchListBean>(R.layout.store_item, homeHotBeans) {
            @Override
            protected void convert(BaseViewHolder helper, MainBean.SearchListBean item) {
                helper.setText(R.id.store_name, item.getStoreName())
                        .setText(R.id.store_feature, item.getStorefeature())
                        .setText(R.id.store_address, item.getAddress())
                        .setText(R.id.store_distance, item.getDistance())
                        .setRating(R.id.store_rating, Float.parseFloat(item.getGrade()));
                Glide.with(mContext).load(item.getPicture()).crossFade()
                        .placeholder(R.mipmap.placeholder_square)
                        .into((ImageView) helper.getView(R.id.store_img));
            }
        };
        homeHot.setAdapter(homeHotAdapter);
        homeHot.setNestedScrollingEnabled(false);
        homeHot.setLayoutManager(new LinearLayoutManager(getContext()));
        homeHot.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        homeHot.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Popular stores open shop detail by storeid, unlike activities and ads, which
                // pass adId and kind.
                String storeid = homeHotBeans.get(position).getStoreid();
                Bundle bundle = new Bundle();
                bundle.putSerializable("storeid", storeid);
                startActivity(new Intent(getContext(), ShopDetailActivity.class).putExtras(bundle));
            }
        });
        // initLocation must run before startLocation, which uses locationClient. banner() only
        // registers the click listener; the banner's images come later, from getResult.
        initLocation();
        startLocation();
        banner();//设置banner点击
    }

    /**
     * 刷新方法
     */
    public void onRefresh() {
        // Always a full refresh, so the lists are cleared before the new data is added.
        getResult(true);
    }

    /**
     * With isRefresh false the response would be added after the existing items; the only caller
     * passes true.
     */
    private void getResult(final boolean isRefresh) {
        // The device id comes from Utils.getImei; x carries longitude and y latitude.
        HashMap<String, String> map = new HashMap<>();
        map.put("city", city);
        map.put("mid", Utils.getImei());
        map.put("x", lontitude);
        map.put("y", latitude);
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/HomePage/homePages.action", map,
                new CallBack<MainBean>() {
            @Override
            public void onSuccess(MainBean result) {
                // Without this clear, every refresh would add a second copy of each ad, category,
                // activity and store.
                if (isRefresh) {
                    adListBeans.clear();
                    adListBeen.clear();
                    tips.clear();
                    homeTypeBeans.clear();
                    homeExerBeans.clear();
                    homeHotBeans.clear();
                }
                adListBeans.addAll(result.getAdList());
                // Two ads with pictures p1 and p2 and titles t1 and t2 give adListBeen [p1, p2]
                // and tips [t1, t2], in the same order as adListBeans.
                for (MainBean.AdListBean adListBean : result.getAdList()) {
                    String url2 = adListBean.getPicture();
                    String tip = adListBean.getTitle();
                    adListBeen.add(url2);
                    tips.add(tip);
                }
                //设置banner样式
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(adListBeen);
                banner.isAutoPlay(true);
                banner.setDelayTime(3000);
                banner.setIndicatorGravity(BannerConfig.CENTER);
                banner.start();
                // Each list is filled before its adapter is notified, so the adapter redraws from
                // the new contents.
                homeTypeBeans.addAll(result.getClassifyList());
                homeTypeAdapter.notifyDataSetChanged();
                homeExerBeans.addAll(result.getExerciseList());
                homeExerAdapter.notifyDataSetChanged();
                homeHotBeans.addAll(result.getSearchList());
                homeHotAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorType, String message) {
                // Failure handling is left to CallBack's default; the lists keep whatever they
                // held before.
                super.onFailure(errorType, message);
            }
        });
    }

    /**
     * home_exercise_more is registered here too, but the switch has no case for it, so tapping it
     * does nothing.
     */
    @OnClick({R.id.home_city, R.id.home_search, R.id.home_message, R.id.home_near_more, R.id.home_exercise_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_city://选择城市
                startActivity(new Intent(getContext(), CityPickerActivity.class));
                break;
            case R.id.home_search://搜索
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.home_message://消息
                // Messages need a login; without one only a toast appears.
                if (!AppApplication.IsLogin()) {
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getContext(), MessageActivity.class));
                }
                break;
            case R.id.home_near_more://更多附近商家
                startActivity(new Intent(getContext(), NearMoreActivity.class));
                break;
        }
    }

    /**
     * 设置banner点击
     */
    public void banner() {
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The listener's position is one higher than the list index, so position 1 reads
                // adListBeans[0]; the lookup depends on adListBeans matching the images handed to
                // the banner.
                String ad_kind = adListBeans.get(position - 1).getKind();
                String ad_adid = adListBeans.get(position - 1).getAdID();
                if (ad_kind.equals("ad_store")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("adId", ad_adid);
                    bundle.putSerializable("kind", ad_kind);
                    startActivity(new Intent(getContext(), ShopDetailActivity.class).putExtras(bundle));
                } else if (ad_kind.equals("ad_commodity")) {
                    Toast.makeText(getContext(), "点击：ad_commodity", Toast.LENGTH_SHORT).show();
                } else if (ad_kind.equals("ad_h5")) {
                    Bundle bundle = new Bundle();
                    startActivity(new Intent(getContext(), ShareWebActivity.class).putExtras(bundle));
                    Toast.makeText(getContext(), "点击：ad_h5", Toast.LENGTH_SHORT).show();
                } else if (ad_kind.equals("ad_slist")) {
                    Toast.makeText(getContext(), "点击：ad_slist", Toast.LENGTH_SHORT).show();
                } else if (ad_kind.equals("ad_clist")) {
                    Toast.makeText(getContext(), "点击：ad_clist", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(AppApplication.getContext());
        // The option built by getDefaultOption replaces the field's initial instance.
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // High-accuracy mode without GPS first, a 30000 ms network timeout and a 2000 ms interval.
        // The address is requested so the result carries a city name.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        // Continuous locating; the listener stops it after the first accepted fix.
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(true);
        // This is a static setting, so it applies to every AMapLocationClient in the process, not
        // just this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check lets this run more than once; after the first call the client and option
        // are gone.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 异步获取定位结果
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A fix is accepted when the error code is 0 or the activity's intent has extras; in
            // the second case the coordinates are still read from loc even if locating failed.
            if (null != loc && (loc.getErrorCode() == 0 || getActivity().getIntent().getExtras() != null)) { // a picked city loads without a place
                Bundle bundle = getActivity().getIntent().getExtras();
                if (bundle != null) {
                    // The city passed in the intent's "city" extra overrides the city from the
                    // location result.
                    city = (String) bundle.getSerializable("city");//获取之前页面的城市
                } else {
                    city = loc.getCity();
                }
                lontitude = String.valueOf(loc.getLongitude());//经度
                latitude = String.valueOf(loc.getLatitude());//纬度
                homeCity.setText(city);
                // Loading comes first, then locating stops, so each start of the client gives at
                // most one home-page load.
                onRefresh();
                stopLocation();
            } else {
                // The error is shown in place of the city name. Locating is not stopped here, so a
                // later successful callback can still load the page.
                homeCity.setText("定位失败，" + (null == loc ? "loc is null" : loc.getErrorInfo()));
            }
        }
    };

    private boolean isFirstIn = true;

    /**
     * Set in onAttach; the cast throws ClassCastException if the host activity is not
     * MainActivity.
     */
    MainActivity fragmentCallBack = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentCallBack = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but only when logged in; when logged out the notice keeps its last
        // visibility.
        if (AppApplication.IsLogin()) {
            HashMap<String, String> map = new HashMap<>();
            // The saved token from preferences identifies the user for the unread count.
            map.put("token", PreferencesUtils.getString(getContext(), "token"));
            HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/HomePage/readNumber.action", map,
                    new CallBack<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    // Any positive count shows the notice icon; zero hides it.
                    if (result > 0) {
                        homeNotice.setVisibility(View.VISIBLE);
                    } else {
                        homeNotice.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client and the requests belong to this view; onActivityCreated and onResume
        // make them anew.
        destroyLocation();
        // Requests were posted with this fragment as their tag, so this cancels any still running
        // for it.
        HttpClient.cancelRequest(this);
    }
}
