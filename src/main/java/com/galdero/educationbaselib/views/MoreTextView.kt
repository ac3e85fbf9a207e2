package com.galdero.educationbaselib.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows only its first lines (setShowingLine), cut with "…" and the more label
 * (setShowMoreText) when it is longer. A tap opens what the all-listener opens, or else shows the
 * whole text; another tap folds it again.
 */
class MoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    // No initializer: TextView's constructor sets it through setText before this class's initializers run.
    private lateinit var fullText: CharSequence
    private var showingLine = Int.MAX_VALUE
    private var moreText = ""
    private var allListener: OnClickListener? = null
    private var folding = false
    var isExpanded = false
        private set

    init {
        super.setOnClickListener {
            if (allListener != null) {
                allListener?.onClick(it)
            } else {
                isExpanded = !isExpanded
                fold()
            }
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!folding) {
            fullText = text ?: ""
        }
        super.setText(text, type)
    }

    fun setMainText(text: CharSequence?) {
        setText(text)
        fold()
    }

    fun setShowingLine(lines: Int) {
        showingLine = lines
        isExpanded = false
        fold()
    }

    fun setShowMoreText(text: String) {
        moreText = text
        fold()
    }

    fun setAllLisener(listener: OnClickListener) {
        allListener = listener
    }

    /** Shows the whole text, or its first lines once it has been laid out. */
    private fun fold() {
        show(fullText)
        if (!isExpanded) {
            post { layout?.let { cut(it) } }
        }
    }

    private fun cut(layout: android.text.Layout) {
        if (isExpanded || layout.lineCount <= showingLine) {
            return
        }
        val keep = (layout.getLineEnd(showingLine - 1) - moreText.length - 2).coerceIn(0, fullText.length)
        val folded = SpannableStringBuilder(fullText.subSequence(0, keep)).append("…")
        val start = folded.length
        folded.append(moreText)
        folded.setSpan(ForegroundColorSpan(Color.parseColor("#FF2500")), start, folded.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        show(folded)
    }

    private fun show(text: CharSequence) {
        folding = true
        setText(text)
        folding = false
    }
}
