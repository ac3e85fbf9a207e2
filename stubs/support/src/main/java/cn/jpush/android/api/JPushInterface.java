// Stand-in for the JPush SDK (cn.jpush), which no registry serves: push is not received here.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
