// Stand-in for the JAnalytics SDK (cn.jiguang.analytics), which no registry serves: called members
// only. Nothing is reported: events are only written to the log.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, Event event) {
        Log.d("JAnalytics", event.toString());
    }
}
