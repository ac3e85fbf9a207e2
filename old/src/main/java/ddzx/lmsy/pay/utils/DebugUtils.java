package ddzx.lmsy.pay.utils;

/**
 * Debug output of the pay module's requests, on in debug builds.
 */
public class DebugUtils {
    public static final boolean DEBUG = ddzx.lmsy.pay.base.Constants.DEBUG;

    public static void debug(String message) {
        Log.debug(message);
    }
}
