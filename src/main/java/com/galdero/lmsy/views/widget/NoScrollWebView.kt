/*
 * WebView that, after setCanScrollX(false), answers every scroll change by moving back to the top
 * while keeping the new horizontal offset.
 */
package com.galdero.lmsy.views.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class NoScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    //是否可以横向滑动
    private var canScorllX = true;

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (!canScorllX) {
            scrollTo(l, 0)
        }
    }

    fun setCanScrollX(can: Boolean) {
        this.canScorllX = can
    }
}
