// Small replacement for the pull-to-refresh layout library (com.aspsine.swipetoloadlayout) that no
// registry serves: called by SwipeToLoadLayout when the list is pulled up at its end.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
