package ddzx.com.three_lib.liseners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through a view's first click and then at most one click a second;
 * a click on another view always goes through.
 */
public abstract class PerfectClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private int id = -1;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        if (id != v.getId() || currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            id = v.getId();
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
