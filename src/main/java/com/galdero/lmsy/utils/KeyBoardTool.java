package com.galdero.lmsy.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RomUtils;

/**
 * The soft keyboard of a screen: tells when it shows (with its height) and hides, and hides it.
 */
public final class KeyBoardTool {

    public interface KeySH {
        void onShow(int height);

        void onHide();
    }

    private KeyBoardTool() {
    }

    /**
     * Watches the keyboard of the activity whose layout holds root; one listener per activity, as
     * KeyboardUtils keeps it.
     */
    public static void registerSoftInputChangedListener(Activity activity, View root, final KeySH listener) {
        KeyboardUtils.registerSoftInputChangedListener(activity, height -> {
            if (height > 0) {
                listener.onShow(height);
            } else {
                listener.onHide();
            }
        });
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        KeyboardUtils.unregisterSoftInputChangedListener(activity.getWindow());
    }

    /** The height of the window that the keyboard (or anything else) covers. */
    public static int getDecorViewInvisibleHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        return Math.max(0, decorView.getBottom() - visible.bottom);
    }

    public static boolean isMeizuOS() {
        return RomUtils.isMeizu();
    }

    public static void hideSoft(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
