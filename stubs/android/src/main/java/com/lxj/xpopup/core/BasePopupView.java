// Stand-in for XPopup (com.lxj.xpopup), which no Maven registry serves. A popup is a full-window
// view laid over the activity's window: a dimmed cover that dismisses it when tapped, holding the
// content (the getImplLayoutId() layout) placed by the subclass. Back also dismisses it. No
// animation.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private View content;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        // Any tap on the dimmed cover dismisses here, with no switch for it, where XPopup lets the
        // builder turn dismissOnTouchOutside off.
        setOnClickListener(v -> dismiss());
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, the first time the popup shows, after its content is in place. */
    protected void onCreate() {
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    protected View createContent() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Sets where the content sits in the window. */
    protected abstract void placeContent(LayoutParams params);

    public BasePopupView show() {
        Activity activity = activity(getContext());
        if (showing || activity == null) return this;
        if (content == null) {
            content = createContent();
            content.setClickable(true);
            LayoutParams params = content.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) content.getLayoutParams()
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            placeContent(params);
            addView(content, params);
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated();
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View atView = popupInfo.atView;
        if (atView != null) {
            int[] location = new int[2];
            atView.getLocationInWindow(location);
            params.topMargin = location[1] + atView.getHeight();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, params);
        showing = true;
        requestFocus();
        // onShow runs at once here because nothing animates, where XPopup calls it only after its
        // show animation ends.
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        ((ViewGroup) getParent()).removeView(this);
        // The view is removed and onDismiss runs right away, where XPopup first plays its dismiss
        // animation.
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Holds the content to getMaxHeight() when that is set. */
    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        int max = getMaxHeight();
        if (child == content && max > 0) {
            int size = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                    ? max : Math.min(max, MeasureSpec.getSize(heightSpec));
            heightSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        super.measureChildWithMargins(child, widthSpec, widthUsed, heightSpec, heightUsed);
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
