// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Context;

import com.zgxyzx.nim.uikit.common.media.picker.activity.PickImageActivity;

public class PickImageHelper {
    public static class PickImageOption {
        public int titleResId;
        public boolean multiSelect = true;
        public int multiSelectMaxCount = 9;
        public boolean crop;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
        public String outputPath;
    }

    /** Lets the user pick one image from the album; the result comes back to requestCode. */
    public static void pickImage(Context context, int requestCode, PickImageOption option) {
        PickImageActivity.start((Activity) context, requestCode, PickImageActivity.FROM_LOCAL, option.outputPath);
    }
}
