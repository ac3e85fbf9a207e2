// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.common.util.storage;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class StorageUtil {
    /** The path of fileName in the folder of type, the folder made if missing. */
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(Utils.getApp().getCacheDir(), type.folder);
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }
}
