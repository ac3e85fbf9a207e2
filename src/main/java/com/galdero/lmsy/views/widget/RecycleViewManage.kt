/*
 * LinearLayoutManager whose vertical scrolling can be switched off; while
 * setCanScrollVertically(false) holds, canScrollVertically reports false, otherwise the default
 * answer is used.
 */
package com.galdero.lmsy.views.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class RecycleViewManage(context: Context) : LinearLayoutManager(context) {
    private var isCanScrollView = true
    override fun canScrollVertically(): Boolean {
        return if (!isCanScrollView) {
            false
        } else {
            super.canScrollVertically()
        }
    }

    fun setCanScrollVertically(isScroll: Boolean) {
        this.isCanScrollView = isScroll
    }


}
