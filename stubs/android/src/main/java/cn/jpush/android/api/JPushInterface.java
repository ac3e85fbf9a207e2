// Stand-in for JPush (cn.jpush.android), the push SDK, which no registry serves. Push is out of
// this build: there is no push server to register aliases or tags with, so these do nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** There is no push server to connect to. */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }
}
