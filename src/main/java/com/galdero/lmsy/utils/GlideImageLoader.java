/*
 * Adapts the banner library's image loader to ImageLoaderUtil, casting each path object to String
 * and passing the bg_default drawable along.
 */
package com.galdero.lmsy.utils;

import android.content.Context;
import android.widget.ImageView;

import com.galdero.lmsy.R;
import com.yc.lib.api.utils.ImageLoaderUtil;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoaderUtil.loadNormal( (String) path, imageView, R.drawable.bg_default);
    }
}
