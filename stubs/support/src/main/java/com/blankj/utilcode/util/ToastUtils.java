// Stand-in for AndroidUtilCode (com.blankj.utilcode) on the support library: the registry serves
// it only for androidx. Called members only.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {
    public static void showShort(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
