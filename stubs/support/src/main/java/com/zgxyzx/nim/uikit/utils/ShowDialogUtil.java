// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.utils;

import android.app.ProgressDialog;

import com.zgxyzx.nim.uikit.base.Sys;

/** One progress dialog at a time, over the activity in Sys.context. */
public class ShowDialogUtil {
    private static ProgressDialog dialog;

    public static void show(String message) {
        show(null, message);
    }

    public static void show(String title, String message) {
        dismiss();
        dialog = ProgressDialog.show(Sys.context, title, message, true, false);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
