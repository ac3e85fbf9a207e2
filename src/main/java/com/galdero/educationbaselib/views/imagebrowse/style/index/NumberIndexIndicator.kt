/*
 * Shows a white text label centred at the bottom of a FrameLayout and updates it to a one-based
 * "position/count" string. attach must run before onShow, which does nothing until then.
 */
package com.galdero.educationbaselib.views.imagebrowse.style.index

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * "3/8" at the bottom of the browser: the image shown and how many there are.
 */
class NumberIndexIndicator {
    private var text: TextView? = null

    fun attach(parent: FrameLayout) {
        val view = TextView(parent.context)
        view.setTextColor(Color.WHITE)
        view.textSize = 16f
        val padding = (24 * parent.resources.displayMetrics.density).toInt()
        view.setPadding(0, 0, 0, padding)
        parent.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        text = view
    }

    fun onShow(position: Int, count: Int) {
        // Position is zero-based, so onShow(2, 8) shows 3/8.
        text?.text = "${position + 1}/$count"
    }
}
