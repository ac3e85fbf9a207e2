package com.galdero.educationbaselib.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows its first lines (setShowingLine) ending in "…"; a tap shows it whole, another
 * folds it again.
 */
class MoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var showingLine = Int.MAX_VALUE
    var isExpanded = false
        private set

    init {
        setOnClickListener {
            isExpanded = !isExpanded
            applyLines()
        }
    }

    fun setMainText(text: CharSequence?) {
        setText(text)
    }

    fun setShowingLine(lines: Int) {
        showingLine = lines
        isExpanded = false
        applyLines()
    }

    private fun applyLines() {
        maxLines = if (isExpanded) Int.MAX_VALUE else showingLine
        ellipsize = if (isExpanded) null else TextUtils.TruncateAt.END
    }
}
