/*
 * Sets up swipe-back support and the JPush client once at app start, with push debug mode
 * following Constants.DEBUG.
 */
package ddzx.lmsy.pay.base;

import android.app.Application;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.jpush.android.api.JPushInterface;

public class PayApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        BGASwipeBackHelper.init(this, null);
        JPushInterface.setDebugMode(Constants.DEBUG);
        JPushInterface.init(this);
    }
}
