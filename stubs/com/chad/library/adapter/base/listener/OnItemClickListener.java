// Small replacement for the list adapter helper library (com.chad.library, 2.x API) that no registry
// serves: added with RecyclerView.addOnItemTouchListener, it reports a tap on a row (not on a child
// view given to addOnClickListener) with the row's adapter position.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }
}
