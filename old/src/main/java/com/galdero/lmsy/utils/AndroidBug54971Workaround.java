package com.galdero.lmsy.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * In a full-screen window the soft keyboard does not resize the content (Android issue 5497):
 * this shrinks the given view to the part of the window the keyboard leaves visible.
 */
public class AndroidBug54971Workaround {
    public static void assistActivity(final View content) {
        final ViewGroup.LayoutParams params = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int previousHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int height = visible.bottom;
                if (height != previousHeight) {
                    params.height = height;
                    content.requestLayout();
                    previousHeight = height;
                }
            }
        });
    }
}
