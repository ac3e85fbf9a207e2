/*
 * Click listener that forwards clicks to onNoDoubleClick but drops repeat clicks on the same view
 * id within MIN_CLICK_DELAY_TIME ms. A click on a different id always passes and restarts the
 * timer.
 */
package ddzx.lmsy.pay.liserners;

import android.view.View;

import java.util.Calendar;

public abstract class PerfectClickListener implements View.OnClickListener {
    /**
     * 两次点击按钮之间的点击间隔不能少于1000毫秒
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private int id =-1;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int viewId = v.getId();
        if(id != viewId){
            id = viewId;
            lastClickTime=currentTime;
            onNoDoubleClick(v);
            return;
        }
        // The comparison is strict: a second click exactly 1000 ms later is dropped, while one at
        // 1001 ms passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
