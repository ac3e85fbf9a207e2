package com.netease.nim.uikit.k12.config;

import android.content.Context;

/**
 * The application context for the IM screens, set once when the app starts IM.
 */
public class DemoCache {

    public static Context context;

    public static void setContext(Context context) {
        DemoCache.context = context;
    }
}
