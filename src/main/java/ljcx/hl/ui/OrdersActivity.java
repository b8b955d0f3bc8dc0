/*
 * Shows the order-management screen as four tabs over a ViewPager. A fixed array of fragments and
 * a parallel array of titles feed the inner adapter. SlidingTabLayout is styled and then linked to
 * the pager. The tab first shown comes from the Integer extra "item".
 */
package ljcx.hl.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import ljcx.hl.R;
import ljcx.hl.ui.base.BaseActivity;
import ljcx.hl.ui.fragment.RefundFragment;
import ljcx.hl.ui.fragment.WaitEvaluateFragment;
import ljcx.hl.ui.fragment.WaitPayFragment;
import ljcx.hl.ui.fragment.WaitUseFragment;
import ljcx.hl.ui.view.SlidingTabLayout;

public class OrdersActivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    SlidingTabLayout slidingTabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private int item;
    /**
     * The titles are matched to fragments by index, so both arrays must keep the same length and
     * order.
     */
    private String[] mTabTitle = new String[]{"待付款","待使用","待评价","退款"};
    /**
     * The four fragment instances are created once with the activity, and the adapter hands out
     * these same objects.
     */
    private Fragment[] fragments = new Fragment[]{new WaitPayFragment(),
                                                    new WaitUseFragment(),
                                                    new WaitEvaluateFragment(),
                                                    new RefundFragment()
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_orders);
        ButterKnife.bind(this);
        setTitle("订单管理");
        // The launching Intent must carry extras with an Integer under "item". The cast unboxes
        // it, and the value should be 0–3 to match a tab.
        item = (Integer) getIntent().getExtras().getSerializable("item");
        viewpager.setAdapter(new TabViewPagerAdapter(getSupportFragmentManager(), this));
        //标题字体大小
        slidingTabs.setTabTitleTextSize(14);
        //选中标题颜色和未选中标题颜色
        slidingTabs.setTitleTextColor(0xffffa177, 0xff909090);
        slidingTabs.setTabStripWidth(50);
        //指示器颜色
        slidingTabs.setSelectedIndicatorColors(0xfff56b3b);
        slidingTabs.setDistributeEvenly(true);
        // This link is made after setAdapter, so the pager already has its adapter and titles when
        // the tabs attach.
        slidingTabs.setViewPager(viewpager);
        // The start tab is selected after linking, so the tab strip reflects it.
        viewpager.setCurrentItem(item);
    }

    private class TabViewPagerAdapter extends FragmentPagerAdapter {

        private Context mContext;

        public TabViewPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet,
            // so the array's instance is reused.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitle[position];
        }
    }
}
