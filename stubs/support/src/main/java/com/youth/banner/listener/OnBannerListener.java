// Stand-in for the banner 1.4 API (com.youth.banner), which no registry serves: called members
// only. A pager of images, one per item, that turns every few seconds while playing.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
