// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: called members only.
// No share or sign-in client is reachable here, so none is supported: sharing reports an error
// and authorising is refused.
package cn.jiguang.share.android.api;

public class JShareInterface {
    private static final int NOT_SUPPORTED = 40009;

    public static boolean isSupportAuthorize(String platform) {
        return false;
    }

    public static void share(String platform, ShareParams params, PlatActionListener listener) {
        listener.onError(new Platform(platform), Platform.ACTION_SHARE, NOT_SUPPORTED,
                new UnsupportedOperationException(platform + " is not installed"));
    }

    public static void authorize(String platform, AuthListener listener) {
        listener.onError(new Platform(platform), Platform.ACTION_AUTHORIZING, NOT_SUPPORTED,
                new UnsupportedOperationException(platform + " is not installed"));
    }

    public static void getUserInfo(String platform, AuthListener listener) {
        listener.onError(new Platform(platform), Platform.ACTION_USER_INFO, NOT_SUPPORTED,
                new UnsupportedOperationException(platform + " is not installed"));
    }
}
