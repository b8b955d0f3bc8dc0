// Small replacement for the com.youth.banner library (listener.OnBannerClickListener).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position is 1-based: the first image is 1. */
    void OnBannerClick(int position);
}
