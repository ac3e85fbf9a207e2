// Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer.utils): turns the
// activity between portrait and landscape when the fullscreen button asks. It has no sensor
// listener, so rotating the device turns nothing by itself.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
    }

    public int getScreenType() {
        return screenType;
    }

    /** Turns portrait to landscape and landscape back to portrait. */
    public void resolveByClick() {
        turn(screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait, if turned. */
    public void backToProtVideo() {
        if (screenType != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Would switch the sensor listener, which the stand-in does not have. */
    public void setEnable(boolean enable) {
    }

    /** Would stop the sensor listener, which the stand-in does not have. */
    public void releaseListener() {
    }

    private void turn(int type) {
        screenType = type;
        activity.setRequestedOrientation(type);
    }
}
