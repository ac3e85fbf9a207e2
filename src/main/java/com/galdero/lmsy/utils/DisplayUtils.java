/*
 * Reads the context's display metrics to convert dp and to give the screen size in pixels.
 */
package com.galdero.lmsy.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen and dp conversion.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp in whole pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values: 10 dp at density 2.75 is 27.5, plus
        // 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
