// Stand-in for youth Banner 1.4 (com.youth.banner), which no Maven registry serves: loads one
// page's image into the ImageView the banner gives it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
