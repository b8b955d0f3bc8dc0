// Small replacement for the list adapter helper library (com.chad.library, 2.x API) that no registry
// serves: the touch listener shared by OnItemClickListener, OnItemChildClickListener and
// OnItemLongClickListener. Added with RecyclerView.addOnItemTouchListener, it watches the list's
// touches with a GestureDetector and reports a tap or a long press on a row with the row's adapter
// position; a tap on a child view whose id was given to BaseViewHolder.addOnClickListener is a child
// click, not a row click.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new Gestures());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int position = positionOf(row);
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            View child = childUnder(row, e.getX(), e.getY());
            if (child != null) {
                onItemChildClick(adapter(), child, position);
            } else {
                onItemClick(adapter(), row, position);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
            int position = positionOf(row);
            if (position != RecyclerView.NO_POSITION) {
                onItemLongClick(adapter(), row, position);
            }
        }
    }

    private int positionOf(View row) {
        return row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
    }

    private BaseQuickAdapter adapter() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter instanceof BaseQuickAdapter ? (BaseQuickAdapter) adapter : null;
    }

    /** The shown child view registered with addOnClickListener under (x, y) of the list, or null. */
    private View childUnder(View row, float x, float y) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = row.findViewById(id);
            if (child != null && child.isShown() && contains(row, child, x, y)) {
                return child;
            }
        }
        return null;
    }

    private static boolean contains(View row, View child, float x, float y) {
        float left = 0;
        float top = 0;
        View view = child;
        while (view != row) {
            left += view.getLeft() + view.getTranslationX();
            top += view.getTop() + view.getTranslationY();
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
            view = (View) parent;
            if (view != row) {
                left -= view.getScrollX();
                top -= view.getScrollY();
            }
        }
        left += row.getLeft() + row.getTranslationX();
        top += row.getTop() + row.getTranslationY();
        return x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight();
    }
}
