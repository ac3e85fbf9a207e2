/*
 * Click listener that forwards a non-null view to onLazyClick only when clickEnable(v) allows it.
 */
package com.galdero.lmsy.utils

import android.view.View

/**
 * 同时做延时和快速点击 判断的 点击事件
 */
interface OnLazyClickListener : View.OnClickListener {

    abstract fun onLazyClick(v: View)

    override fun onClick(v: View?) {
        if (v != null) {
            if (clickEnable(v)) {
                onLazyClick(v)
            }
        }
    }
}
