/*
 * ViewPager whose touch paging is off until setScroll(true) is called. Only touch handling is
 * gated.
 */
package com.galdero.lmsy.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {
    constructor (context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}


    /**
     * 是否可进行拖动滑动，true为可以，false为不可以，默认为false
     */
    private var isScroll = false


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        return  super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false never takes touches away from child pages, so the children still get
        // them while scrolling is off.
        return if (isScroll) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning true consumes the events without paging, so they do not fall through to the
        // parent views.
        return if (isScroll) super.onTouchEvent(ev) else true
    }

    fun setScroll(scroll: Boolean) {
        this.isScroll = scroll
    }
}
