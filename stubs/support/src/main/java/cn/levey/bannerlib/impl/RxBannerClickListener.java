// Stand-in for RxBanner (cn.levey.bannerlib), which no registry serves: called members only.
package cn.levey.bannerlib.impl;

public interface RxBannerClickListener {
    void onItemClick(int position, Object data);

    void onItemLongClick(int position, Object data);
}
