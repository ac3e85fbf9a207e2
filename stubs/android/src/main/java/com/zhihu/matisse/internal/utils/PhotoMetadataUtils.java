// Stand-in for Matisse's PhotoMetadataUtils (com.zhihu.matisse.internal.utils): a picture's
// pixel size and a byte count in MB.
package com.zhihu.matisse.internal.utils;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class PhotoMetadataUtils {

    private PhotoMetadataUtils() {
    }

    /** Width and height of the picture, read from its header; 0 x 0 when it cannot be read. */
    public static Point getBitmapBound(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return new Point(0, 0);
        }
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** Bytes in MB, to one decimal: 5 * 1024 * 1024 gives 5.0. */
    public static float getSizeInMB(int sizeInBytes) {
        return Math.round(sizeInBytes * 10f / (1024 * 1024)) / 10f;
    }
}
