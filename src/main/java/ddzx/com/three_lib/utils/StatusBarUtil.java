package ddzx.com.three_lib.utils;

import android.app.Activity;
import android.view.View;

/**
 * Status bar look of the library's screens.
 */
public class StatusBarUtil {
    /** Dark status bar icons, for a light screen top. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
