// Stand-in for JShare (cn.jiguang.share), the share SDK, which no registry serves. Sharing and
// signing in through a platform are out of this build: every share, authorisation and user-info
// call reports an error to its listener on the main thread, 40009 (the SDK's "client not
// installed") when the platform's app is missing, else 50008 (internal error).
package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

public final class JShareInterface {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFO = 8;
    private static final int ACTION_SHARE = 9;
    private static final int ERROR_CLIENT_NOT_INSTALLED = 40009;
    private static final int ERROR_INTERNAL = 50008;

    private static Context appContext;

    private JShareInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** No authorisation is ever kept, so there is none to remove. */
    public static void removeAuthorize(String platform, AuthListener listener) {
    }

    public static void share(String platformName, ShareParams params, final PlatActionListener listener) {
        final Platform platform = new Platform(platformName);
        final int errorCode = errorCode(platformName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, ACTION_SHARE, errorCode,
                new UnsupportedOperationException("sharing is not available in this build")));
    }

    /** No platform can authorise here. */
    public static boolean isSupportAuthorize(String platformName) {
        return false;
    }

    public static void authorize(String platformName, AuthListener listener) {
        refuse(platformName, ACTION_AUTHORIZING, listener);
    }

    public static void getUserInfo(String platformName, AuthListener listener) {
        refuse(platformName, ACTION_USER_INFO, listener);
    }

    private static void refuse(String platformName, final int action, final AuthListener listener) {
        final Platform platform = new Platform(platformName);
        final int errorCode = errorCode(platformName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, action, errorCode,
                new UnsupportedOperationException("signing in through " + platformName
                        + " is not available in this build")));
    }

    private static int errorCode(String platformName) {
        return isClientInstalled(platformName) ? ERROR_INTERNAL : ERROR_CLIENT_NOT_INSTALLED;
    }

    private static boolean isClientInstalled(String platformName) {
        String packageName;
        if (Wechat.Name.equals(platformName) || WechatMoments.Name.equals(platformName)) {
            packageName = "com.tencent.mm";
        } else if (QQ.Name.equals(platformName) || QZone.Name.equals(platformName)) {
            packageName = "com.tencent.mobileqq";
        } else {
            return false;
        }
        try {
            appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
