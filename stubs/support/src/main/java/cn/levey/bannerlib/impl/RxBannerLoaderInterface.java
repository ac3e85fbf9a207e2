// Stand-in for RxBanner (cn.levey.bannerlib), which no registry serves: called members only.
package cn.levey.bannerlib.impl;

import android.content.Context;
import android.view.View;

/** Makes the view of one banner item and shows the item in it. */
public interface RxBannerLoaderInterface<T extends View> {
    void show(Context context, Object data, T view);

    T create(Context context);
}
