package com.youth.banner.listener;

/** Stand-in for the banner widget's click listener (only 2.x, another API, is served). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
