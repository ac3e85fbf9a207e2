package ddzx.com.three_lib.utils;

import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class SystemUtils {
    private static Toast lastToast;

    /** Shows the message, replacing the one still on screen. */
    public static void showShort(String message) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(com.blankj.utilcode.util.Utils.getApp(), message, Toast.LENGTH_SHORT);
        lastToast.show();
    }
}
