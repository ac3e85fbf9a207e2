/*
 * Filters clicks so subclasses get onNoDoubleClick only for clicks that pass a repeat check, while
 * every click, passed or not, is still reported to SensorsDataAutoTrackHelper.
 */
package com.galdero.educationbaselib.utils

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/*******************************************************
 * 防多次点击事件
 */
abstract class OnDoubleClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val viewId = v?.id
        // A click on a view other than the last recorded one always passes, without consulting
        // isFastClick.
        if (id != viewId) {
            id = viewId!!
            lastClickTime = currentTime
            onNoDoubleClick(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (!isFastClick()) {
            lastClickTime = currentTime
            onNoDoubleClick(v)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    protected abstract fun onNoDoubleClick(v: View?)
}
