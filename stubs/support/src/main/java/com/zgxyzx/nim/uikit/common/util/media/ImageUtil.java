// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zgxyzx.nim.uikit.base.MD5;
import com.zgxyzx.nim.uikit.common.util.storage.StorageType;
import com.zgxyzx.nim.uikit.common.util.storage.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    private static final int MAX_SIDE = 1280;
    private static final int THUMB_SIDE = 240;

    /**
     * A JPEG copy of the image no larger than 1280 px a side, named by the MD5 of the original's
     * path and size; null when the file is not an image.
     */
    public static File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        File out = new File(StorageUtil.getWritePath(MD5.encode(imageFile.getAbsolutePath() + imageFile.length()) + ".jpg", StorageType.TYPE_TEMP));
        return write(imageFile, MAX_SIDE, out) ? out : null;
    }

    /** A small copy beside the image, named after it with "_thumb". */
    public static File makeThumbnail(Context context, File imageFile) {
        File out = new File(imageFile.getParentFile(), imageFile.getName().replace(".jpg", "") + "_thumb.jpg");
        return write(imageFile, THUMB_SIDE, out) ? out : null;
    }

    private static boolean write(File source, int maxSide, File out) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } catch (IOException e) {
            return false;
        }
    }
}
