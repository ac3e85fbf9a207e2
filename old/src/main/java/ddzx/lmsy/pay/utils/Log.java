package ddzx.lmsy.pay.utils;

/**
 * The pay module's log: debug lines under one tag, written only in debug builds.
 */
public class Log {
    private static final String TAG = "lmsy-pay";

    public static void debug(String message) {
        if (ddzx.lmsy.pay.base.Constants.DEBUG) {
            android.util.Log.d(TAG, message);
        }
    }
}
