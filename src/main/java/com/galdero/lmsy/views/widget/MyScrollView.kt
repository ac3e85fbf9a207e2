package com.galdero.lmsy.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView that tells whether the user's finger has left it (isfinishScroll); while a
 * finger is down the scroll is not finished.
 */
class MyScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    var isfinishScroll = true
        private set

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> isfinishScroll = false
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isfinishScroll = true
        }
        return super.onTouchEvent(ev)
    }
}
