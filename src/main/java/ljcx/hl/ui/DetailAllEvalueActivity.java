/*
 * Shows reviews in three tabs (good, medium, bad) whose labels carry counts fetched from the
 * server. onCreate reads storeid and commodityid from the intent extras and installs a pager
 * adapter while no titles exist yet. onRefresh then picks one count request, and commodityid takes
 * precedence over storeid. When the response arrives, three titles are appended, a new adapter
 * replaces the old one and the tabs are rebuilt from it.
 */
package ljcx.hl.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ljcx.hl.R;
import ljcx.hl.data.model.CommentShopAllBean;
import ljcx.hl.data.pref.CallBack;
import ljcx.hl.data.pref.HttpClient;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.base.BaseFragment;
import ljcx.hl.ui.fragment.BadEvalueFragment;
import ljcx.hl.ui.fragment.GoodEvalueFragment;

public class DetailAllEvalueActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Drives both getCount and getPageTitle, so the pager has no pages until a count response has
     * added titles.
     */
    private List<String> titles = new ArrayList<>();
    public String storeid;
    public String commodityid;
    public String goods_id;
    public String shop_type;
    /**
     * goodCount, middleCount and badCount hold the counts from the latest response and are used
     * only to build the tab titles.
     */
    private int goodCount;
    private int middleCount;
    private int badCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_detail_all_evalue);
        ButterKnife.bind(this);
        setTitle("全部评价");
        // getExtras() must return a bundle. Either key may be absent, and that field then stays
        // null.
        storeid = getIntent().getExtras().getString("storeid");
        commodityid = getIntent().getExtras().getString("commodityid");
        // This first adapter has a count of zero because titles is still empty at this point.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        onRefresh();
    }

    /**
     * Position 0 maps to good, 1 to medium and 2 to bad, in the same order the titles are added;
     * any other position falls back to good. The number of pages comes from titles, not from this
     * switch.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = new GoodEvalueFragment();
                    break;
                case 1:
                    fragment = new MediumEvalueFragment();
                    break;
                case 2:
                    fragment = new BadEvalueFragment();
                    break;
                default:
                    fragment = new GoodEvalueFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    /**
     * Requests the review counts for the store given by storeid. Example: counts 12, 3 and 1 add
     * "好评(12)", "中评(3)" and "差评(1)" to titles, and the pager then shows three pages.
     */
    private void getResult(final boolean isRefresh) {
        HashMap<String,String> map = new HashMap<>();
        map.put("storeid",storeid);
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Store/storeCount.action", map, new CallBack<CommentShopAllBean>() {
            @Override
            public void onSuccess(CommentShopAllBean result) {
                if (isRefresh){
                }
                goodCount = result.getGoodCount();
                middleCount = result.getMiddleCount();
                badCount = result.getBadCount();
                titles.add("好评(" + goodCount + ")");
                titles.add("中评(" + middleCount + ")");
                titles.add("差评(" + badCount + ")");
                // A new adapter is set so the pager picks up the new count. setupWithViewPager
                // then rebuilds the tabs from getPageTitle.
                ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(adapter);
                tabs.setupWithViewPager(viewPager);
            }

        });
    }

    /**
     * Same flow as getResult, but the counts come from the commodity endpoint and are keyed by
     * commodityid.
     */
    private void getCommodityResult(final boolean isRefresh) {
        HashMap<String,String> map = new HashMap<>();
        map.put("commodityid",commodityid);
        HttpClient.post(this, "https://203.0.113.10:8080/hlAppService/Store/commodityCount.action", map, new CallBack<CommentShopAllBean>() {
            @Override
            public void onSuccess(CommentShopAllBean result) {
                if (isRefresh){
                }
                goodCount = result.getGoodCount();
                middleCount = result.getMiddleCount();
                badCount = result.getBadCount();
                titles.add("好评(" + goodCount + ")");
                titles.add("中评(" + middleCount + ")");
                titles.add("差评(" + badCount + ")");
                ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(adapter);
                tabs.setupWithViewPager(viewPager);
            }
        });
    }

    /**
     * If both ids are null, no request is made and the pager stays empty.
     */
    public void onRefresh() {
        if (commodityid != null){
            getCommodityResult(true);
        }else if (storeid != null) {
            getResult(true);
        }
    }
}
