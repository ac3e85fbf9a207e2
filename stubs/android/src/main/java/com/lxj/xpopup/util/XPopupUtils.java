// Stand-in for XPopup (com.lxj.xpopup), which no Maven registry serves: the window height, and
// saving an image to the photo album.
package com.lxj.xpopup.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class XPopupUtils {
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Fetches the image's file through the loader off the main thread and adds it to the album. */
    public static void saveBmpToAlbum(Context context, XPopupImageLoader imageLoader, Object uri) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved;
            try {
                File file = imageLoader.getImageFile(context, uri);
                saved = file != null && MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null) != null;
            } catch (Exception e) {
                saved = false;
            }
            String text = saved ? "已保存到相册！" : "保存失败";
            main.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
