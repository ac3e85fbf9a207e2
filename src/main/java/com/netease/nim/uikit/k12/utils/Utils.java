package com.netease.nim.uikit.k12.utils;

import android.app.Application;

public class Utils {

    /**
     * The running application, as utilcode finds it.
     */
    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }
}
