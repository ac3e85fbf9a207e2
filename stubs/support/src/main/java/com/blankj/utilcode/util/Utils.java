// Stand-in for AndroidUtilCode (com.blankj.utilcode) on the support library: the registry serves
// it only for androidx. Called members only.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public final class Utils {
    private static Application app;
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    /** The running application, found through the framework on first use. */
    public static Application getApp() {
        if (app == null) {
            try {
                init((Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                // A failed lookup throws IllegalStateException in this stub, where AndroidUtilCode
                // throws NullPointerException.
                throw new IllegalStateException(e);
            }
        }
        return app;
    }

    public static void init(Application application) {
        // A null application fails here with NullPointerException, where AndroidUtilCode's init
        // does not throw on null.
        app = application;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { top(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { top(activity); }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { ACTIVITIES.remove(activity); }
        });
    }

    private static void top(Activity activity) {
        ACTIVITIES.remove(activity);
        ACTIVITIES.addLast(activity);
    }
}
