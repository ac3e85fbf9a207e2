/*
 * Inflates a fixed empty-state layout into this ConstraintLayout and keeps the tip text view found
 * there, so callers can change the message later through a chainable setter.
 */
package com.galdero.educationbaselib.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galdero.educationbaselib.R

class EmptyLibView:ConstraintLayout {
    private var textView: AppCompatTextView? = null
    constructor(context: Context): this(context,null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:Int): super(context, attrs, defStyleAttr){
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        li.inflate(R.layout.layout_lib_empty_view, this)
        textView = findViewById(R.id.ivEmpty)

    }

    /**
     * Returns this so calls can be chained; a null tips shows no text.
     */
    fun setEmptyTips(tips:String?):EmptyLibView{
        textView?.text = tips
        return this
    }
}
