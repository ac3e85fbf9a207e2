// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.business.session.helper;

import android.content.Context;
import android.content.Intent;

import com.zgxyzx.nim.uikit.common.util.media.ImageUtil;

import java.io.File;

public class SendImageHelper {
    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }

    /** The previewed photo: its scaled copy in "ImageFilePath". */
    public static void sendImageAfterPreviewPhotoActivityResult(Intent data, Callback callback) {
        String path = data.getStringExtra("ImageFilePath");
        callback.sendImage(path == null ? null : new File(path), false);
    }

    /** The image picked from the album ("file_path"), scaled down. */
    public static void sendImageAfterSelfImagePicker(Context context, Intent data, Callback callback) {
        String path = data.getStringExtra("file_path");
        callback.sendImage(path == null ? null : ImageUtil.getScaledImageFileWithMD5(new File(path), "image/jpeg"), false);
    }
}
