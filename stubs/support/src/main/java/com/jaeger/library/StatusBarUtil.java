// Stand-in for StatusBarUtil (com.jaeger), which no registry serves: called members only.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {
    /** Dark status bar icons, for a light bar. */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** The status bar in color, darkened by alpha (0 to 255). */
    public static void setColorForSwipeBack(Activity activity, int color, int alpha) {
        float brightness = 1 - alpha / 255f;
        activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * brightness), (int) (Color.green(color) * brightness), (int) (Color.blue(color) * brightness)));
    }
}
