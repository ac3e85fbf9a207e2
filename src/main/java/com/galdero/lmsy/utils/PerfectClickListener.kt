/*
 * Debounces clicks by wrapping either a View.OnClickListener or a lambda. A click on a new view id
 * is forwarded at once and that id becomes the tracked one. Repeats on the same id pass only after
 * more than 600 ms since the last forwarded click. Every click, forwarded or not, is reported to
 * SensorsDataAutoTrackHelper.
 */
package com.galdero.lmsy.utils

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Calendar

class PerfectClickListener : View.OnClickListener {
    val MIN_CLICK_DELAY_TIME: Int = 600
    private var lastClickTime: Long = 0
    private var delegateListener: View.OnClickListener? = null
    private var listener: ((v: View?) -> Unit)? = null
    private var id: Int = -1

    constructor(listener: View.OnClickListener) {
        delegateListener = listener
    }

    constructor(listener: (v: View?) -> Unit) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        val currentTime = Calendar.getInstance().timeInMillis
        if (id == v.id) {
            // Dropped clicks leave lastClickTime unchanged; e.g. forwarded at 1000, a click at
            // 1500 is dropped and one at 1601 passes.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime
                // Each constructor sets only one target, so exactly one of these runs.
                if (delegateListener != null) {
                    delegateListener?.onClick(v)
                }else {
                    listener?.invoke(v)
                }
            }
        }else {
            id = v.id
            lastClickTime = currentTime
            if (delegateListener != null) {
                delegateListener?.onClick(v)
            }else {
                listener?.invoke(v)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


}
