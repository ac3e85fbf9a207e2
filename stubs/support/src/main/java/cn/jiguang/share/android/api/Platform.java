// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: called members only.
// No share or sign-in client is reachable here, so none is supported: sharing reports an error
// and authorising is refused.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int SHARE_WEBPAGE = 3;
    public static final int ACTION_SHARE = 9;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFO = 8;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
