// Stand-in for the NetEase IM UI kit's BitmapUtil (com.netease.nim.uikit), which no registry
// serves: called members only.
package com.netease.nim.uikit.common.media.picker.util;

import android.graphics.Bitmap;

public class BitmapUtil {
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
