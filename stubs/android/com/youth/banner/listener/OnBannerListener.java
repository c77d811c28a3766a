// Stand-in for the Banner library's (1.4 API, not served by the registry) click listener: called with the index of the page tapped, counted from 0.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
