// Stand-in for the banner 1.4 API (com.youth.banner), which no registry serves: called members
// only. A pager of images, one per item, that turns every few seconds while playing.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
