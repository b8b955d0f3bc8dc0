// Small replacement for the pull-to-refresh layout library (com.aspsine.swipetoloadlayout) that no
// registry serves: called by SwipeToLoadLayout when the list is pulled down at its top.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
