// Stand-in for the NetEase IM UI kit's BitmapUtil (com.netease.nim.uikit.common.media.picker.util).
package com.netease.nim.uikit.common.media.picker.util;

import android.graphics.Bitmap;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** A copy of the bitmap scaled to width x height. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
