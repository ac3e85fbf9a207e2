/*
 * Wraps Glide loads into an ImageView. Every entry point builds the same placeholder-and-error
 * options through options and adds at most one shape transform, either a circle crop or rounded
 * corners.
 */
package com.yc.lib.api.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads with a placeholder, shown also when the url is empty or fails.
 */
public class ImageLoaderUtil {

    /**
     * Takes its context from the view, so Glide ties the request to that view's lifecycle.
     */
    public static void loadNormal(String url, ImageView imageView, int placeholder) {
        loadNormal(imageView.getContext(), url, imageView, placeholder);
    }

    public static void loadNormal(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).apply(options(placeholder)).into(imageView);
    }

    public static void loadCircle(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext()).load(url).apply(options(placeholder).circleCrop()).into(imageView);
    }

    /**
     * radius is in pixels, which is the unit RoundedCorners takes.
     */
    public static void loadRoundedCorners(String url, ImageView imageView, int radius, int placeholder) {
        Glide.with(imageView.getContext()).load(url)
                .apply(options(placeholder).transform(new RoundedCorners(radius))).into(imageView);
    }

    /**
     * Builds a fresh RequestOptions on each call, so a circleCrop or transform added for one load
     * never carries over into another.
     */
    private static RequestOptions options(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }
}
