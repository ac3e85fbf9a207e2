package com.galdero.educationbaselib.views.imagebrowse.style.progress

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A spinning bar in the middle of a browser page while its image loads.
 */
class ProgressBarIndicator {

    fun attach(page: FrameLayout): View {
        val bar = ProgressBar(page.context)
        page.addView(bar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return bar
    }

    fun onFinish(bar: View) {
        bar.visibility = View.GONE
    }
}
