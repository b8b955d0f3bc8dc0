// Small replacement for the list adapter helper library (com.chad.library, 2.x API) that no registry
// serves: added with RecyclerView.addOnItemTouchListener, it reports a tap on a child view whose id
// was given to BaseViewHolder.addOnClickListener, with the row's adapter position.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }
}
