// Stand-in for AndroidUtilCode (com.blankj.utilcode) on the support library: the registry serves
// it only for androidx. Called members only.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    public static void w(Object... contents) {
        if (contents.length > 1) {
            Log.w(String.valueOf(contents[0]), join(contents, 1));
        } else {
            Log.w("LogUtils", join(contents, 0));
        }
    }

    private static String join(Object[] contents, int from) {
        StringBuilder text = new StringBuilder();
        for (int i = from; i < contents.length; i++) {
            text.append(contents[i]);
        }
        return text.toString();
    }
}
