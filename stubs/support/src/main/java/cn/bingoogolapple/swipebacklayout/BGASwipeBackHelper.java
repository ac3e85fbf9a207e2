// Stand-in for BGASwipeBackLayout (cn.bingoogolapple), which no registry serves: called members
// only. The swipe gesture is not tracked; backward() and swipeBackward() close the screen.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;

import java.util.List;

public class BGASwipeBackHelper {
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final Delegate delegate;
    private boolean enabled = true;

    /**
     * Empty here; the library's init registers the activity lifecycle callbacks it needs.
     */
    public static void init(Application application, List<Class<?>> problemViewClassList) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        enabled = enable && delegate.isSupportSwipeBack();
        return this;
    }

    /**
     * These setters ignore their arguments, where the library applies each one to its swipe
     * layout.
     */
    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) { return this; }
    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) { return this; }
    public BGASwipeBackHelper setShadowResId(int shadowResId) { return this; }
    public BGASwipeBackHelper setIsNeedShowShadow(boolean needShowShadow) { return this; }
    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean alphaGradient) { return this; }
    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) { return this; }
    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) { return this; }

    public boolean isSliding() {
        return false;
    }

    public void backward() {
        activity.finish();
    }

    public void swipeBackward() {
        activity.finish();
    }
}
