// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
package com.zgxyzx.nim.uikit.base;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.zgxyzx.nim.uikit.IM;
import com.zgxyzx.nim.uikit.utils.IMHelper;

public class Sys {
    public static final boolean DEBUG = false;
    public static Context context;
    private static final long FAST_CLICK_MS = 500;
    private static long lastClick;

    /** True for a second click within half a second of the last one, which callers then ignore. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < FAST_CLICK_MS;
        lastClick = now;
        return fast;
    }

    public static void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void toast(int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void out(String text) {
        if (DEBUG) {
            Log.d("Sys", text);
        }
    }

    public static boolean isStudent() {
        return IMHelper.getInstance().getConfig().getUtype() == IM.UType.STUDENT.getType();
    }

    /** The tags of a comma-separated list, without empty ones. */
    public static String[] filedTags(String tags) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String tag : (tags == null ? "" : tags).split("[,，]")) {
            if (!tag.trim().isEmpty()) {
                out.add(tag.trim());
            }
        }
        return out.toArray(new String[0]);
    }

    /** The signed-in user is of the career-planning kind (IM.UType.ROMA_CAREER). */
    public static boolean isRomaCareer() {
        return IMHelper.getInstance().getConfig().getUtype() == IM.UType.ROMA_CAREER.getType();
    }
}
