/*
 * Offsets each cell on the right and bottom by the divider size, then paints those gaps grey in
 * onDraw. Column and row come from the adapter position and the span count, so each item is taken
 * to fill one cell. With a layout manager other than GridLayoutManager the span count is 1, and
 * the grid acts as a vertical list.
 */
package ljcx.hl.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin lines between the cells of a grid: right of every cell but the last column, under every
 * cell but the last row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mDividerSize;

    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(0xffe5e5e5);
        // One dp in pixels, rounded and at least 1: density 0.75 gives 1, density 3 gives 3.
        mDividerSize = Math.max(1, (int) (context.getResources().getDisplayMetrics().density + 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no adapter position, so it gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int count = state.getItemCount();
        // With spanCount 3 and 7 items, position 5 is in the last column since 5 % 3 is 2. The
        // last row is (7 - 1) / 3 = 2, so only position 6 is in it, and positions 3 to 5 keep
        // their bottom gap.
        boolean lastColumn = position % spanCount == spanCount - 1;
        boolean lastRow = position / spanCount == (count - 1) / spanCount;
        outRect.set(0, 0, lastColumn ? 0 : mDividerSize, lastRow ? 0 : mDividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int right = child.getRight();
            int bottom = child.getBottom();
            // Only where getItemOffsets left room: right of the cell, then under it
            if (layoutManager.getRightDecorationWidth(child) > 0) {
                c.drawRect(right, child.getTop(), right + mDividerSize, bottom, mPaint);
            }
            if (layoutManager.getBottomDecorationHeight(child) > 0) {
                // The bottom line runs on across the right gap, so the corner where the two lines
                // meet is filled too.
                c.drawRect(child.getLeft(), bottom, right + layoutManager.getRightDecorationWidth(child), bottom + mDividerSize, mPaint);
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }
}
