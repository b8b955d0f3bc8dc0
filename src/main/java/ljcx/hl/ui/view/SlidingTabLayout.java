/*
 * Shows a ViewPager's page titles as a horizontally scrolling row of TextView tabs held in an
 * inner TabStrip, and keeps that row in step with the pager. setViewPager builds one tab per
 * adapter page and registers a PageListener. Each scroll callback passes the page position and
 * offset to TabStrip, which redraws its indicator between two tabs, and scrolls this view toward
 * that tab; a page selection also recolours the titles. The styling setters work before or after
 * setViewPager, except setDistributeEvenly, which only shapes tabs built by a later setViewPager.
 */
package ljcx.hl.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager's adapter. A tap selects the page; the selected
 * tab takes the selected colour and an indicator line under it follows the pages as they scroll.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Sole child of the scroll view; it holds one TextView per page, so a child's index is its
     * page position.
     */
    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    /**
     * Kept in sp and applied to tabs built later; 14 until setTabTitleTextSize changes it.
     */
    private int mTitleTextSize = 14;
    private int mSelectedColor = 0xff000000;
    private int mNormalColor = 0xff909090;
    private boolean mDistributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width, so weighted tabs from
        // setDistributeEvenly can share the full width when they fit.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Title size in sp.
     */
    public void setTabTitleTextSize(int size) {
        // Stored as well, so tabs that setViewPager builds later get the same size.
        mTitleTextSize = size;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setTitleTextColor(int selectedColor, int normalColor) {
        mSelectedColor = selectedColor;
        mNormalColor = normalColor;
        updateTitleColors();
    }

    /**
     * Width of the indicator line in dp; 0 makes it as wide as its tab.
     */
    public void setTabStripWidth(int width) {
        // Converted to pixels once here, because TabStrip compares it with tab widths in pixels.
        mTabStrip.mIndicatorWidth = dp(width);
        mTabStrip.invalidate();
    }

    /**
     * Indicator colours, used in turn by the tabs.
     */
    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.mColors = colors;
        mTabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs go first, so calling again, or with null, leaves only the new pager's tabs.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new PageListener());
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter yields no tabs instead of a null dereference.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
            tab.setPadding(dp(16), dp(12), dp(16), dp(12));
            // Captured by the click listener, so tapping tab i asks the pager for page i, and the
            // pager's callbacks then move the indicator.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Evenly: width 0 with weight 1 splits the strip's width equally; otherwise each tab
            // wraps its title and the row may scroll.
            LinearLayout.LayoutParams lp = mDistributeEvenly
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mTabStrip.addView(tab, lp);
        }
        // Places the indicator under the current page at once, without waiting for a scroll
        // callback.
        mTabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
        updateTitleColors();
    }

    private void updateTitleColors() {
        // Falls back to index 0 when no pager is set.
        int selected = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextColor(i == selected ? mSelectedColor : mNormalColor);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = mTabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Example: tab left 300, width 100, offset 0.5 gives x = 350; in a 400-wide view it
        // scrolls to 350 - 150 = 200, centring that point, and Math.max stops the scroll from
        // going negative near the first tab.
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        scrollTo(Math.max(0, x - (getWidth() - tab.getWidth()) / 2), 0);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2, dp(16) = (int) 32.5 = 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffset runs from 0 to 1 as the pager moves from page position toward
            // position + 1.
            mTabStrip.onPageScrolled(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // A zero offset puts the indicator exactly under the newly selected tab.
            mTabStrip.onPageScrolled(position, 0f);
            scrollToTab(position, 0f);
            updateTitleColors();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The tabs' row, which draws the indicator line under the selected tab.
     */
    private static class TabStrip extends LinearLayout {

        private final Paint mPaint = new Paint();
        private final int mIndicatorHeight;
        /**
         * 0, or any width not narrower than the tab, leaves the indicator spanning the whole tab.
         */
        private int mIndicatorWidth;
        /**
         * An empty array makes onDraw skip the indicator.
         */
        private int[] mColors = {0xff000000};
        private int mPosition;
        private float mOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout would otherwise skip onDraw, and the indicator would never appear.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        }

        void onPageScrolled(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(mPosition);
            if (tab == null || mColors.length == 0) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(mPosition + 1);
            if (mOffset > 0f && next != null) {
                // Moves both edges toward the next tab: tab 0..100, next 100..260 and offset 0.25
                // give left 25 and right 140; on the last tab next is null and the indicator stays
                // put.
                left += mOffset * (next.getLeft() - left);
                right += mOffset * (next.getRight() - right);
            }
            // Narrows to the fixed width around the same centre: width 40 on edges 25..140 gives
            // centre 82.5 and edges 62.5..102.5.
            if (mIndicatorWidth > 0 && mIndicatorWidth < right - left) {
                float center = (left + right) / 2;
                left = center - mIndicatorWidth / 2f;
                right = center + mIndicatorWidth / 2f;
            }
            // Colours cycle by page: with three colours, tab 4 uses colours[1]; position is the
            // left page even mid-scroll, so the colour changes only once the next page becomes the
            // position.
            mPaint.setColor(mColors[mPosition % mColors.length]);
            // Draws along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
        }
    }
}
