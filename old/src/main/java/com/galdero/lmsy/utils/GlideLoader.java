/*
 * Supplies the banner with its image views and loads each item into one with Glide. create makes a
 * centre-cropped view. show loads a HomeBannerPojo's getPic, or any other item as it is, using
 * LTool.defaultGlideOptions.
 */
package com.galdero.lmsy.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galdero.lmsy.data.pojo.home.HomeBannerPojo;

import cn.levey.bannerlib.impl.RxBannerLoaderInterface;

/**
 * Shows a home banner's picture (or an image address) in the banner.
 */
public class GlideLoader implements RxBannerLoaderInterface<ImageView> {
    @Override
    public void show(Context context, Object data, ImageView view) {
        Object image = data instanceof HomeBannerPojo ? ((HomeBannerPojo) data).getPic() : data;
        Glide.with(context).load(image).apply(LTool.defaultGlideOptions).into(view);
    }

    @Override
    public ImageView create(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
