// Small replacement for the pull-to-refresh layout library (com.aspsine.swipetoloadlayout) that no
// registry serves. A FrameLayout around the list (the child with the id swipe_target, else the first
// child): a vertical drag beyond the touch slop, released, that pulls down while the list cannot
// scroll up calls onRefresh, and one that pulls up while it cannot scroll down calls onLoadMore.
// The layout stays refreshing (or loading more) until the app calls setRefreshing(false) (or
// setLoadingMore(false)); meanwhile no new pull starts. No header or footer views are drawn.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private static final int NONE = 0;
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    private final int touchSlop;
    private View target;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downX;
    private float downY;
    private int dragging = NONE;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** true starts a refresh (onRefresh is called, as after a pull); false ends it. */
    public void setRefreshing(boolean refreshing) {
        boolean starts = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (starts && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** true starts loading more (onLoadMore is called, as after a pull); false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        boolean starts = loadingMore && !this.loadingMore;
        this.loadingMore = loadingMore;
        if (starts && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private View target() {
        if (target == null || target.getParent() != this) {
            target = null;
            int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
            if (id != 0) {
                target = findViewById(id);
            }
            if (target == null && getChildCount() > 0) {
                target = getChildAt(0);
            }
        }
        return target;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                dragging = pullOf(ev);
                return dragging != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child takes the touch (an empty list): keep the rest of it.
                downX = ev.getX();
                downY = ev.getY();
                dragging = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == NONE) {
                    dragging = pullOf(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int pull = dragging;
                dragging = NONE;
                float dy = ev.getY() - downY;
                if (pull == REFRESH && dy > touchSlop) {
                    setRefreshing(true);
                } else if (pull == LOAD_MORE && -dy > touchSlop) {
                    setLoadingMore(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                return true;
            default:
                return true;
        }
    }

    /** Which pull the touch so far makes, or NONE. */
    private int pullOf(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore) {
            return NONE;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return NONE;
        }
        View target = target();
        if (dy > 0 && refreshListener != null && (target == null || !target.canScrollVertically(-1))) {
            return REFRESH;
        }
        if (dy < 0 && loadMoreListener != null && (target == null || !target.canScrollVertically(1))) {
            return LOAD_MORE;
        }
        return NONE;
    }
}
