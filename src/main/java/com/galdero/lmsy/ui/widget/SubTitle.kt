/*
 * Compound view that inflates layout_sub_title into itself and shows the SubTitle styleable's
 * chinese attribute; the english text is set but hidden.
 */
package com.galdero.lmsy.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galdero.lmsy.R

class SubTitle : LinearLayout {


    /**
     * Requires a non-null AttributeSet, so it suits XML inflation; a null context throws at the
     * !!.
     */
    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet) {
        val layoutinflater =
            context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutinflater.inflate(R.layout.layout_sub_title, this)
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.SubTitle)
        // An unset attribute gives null, which shows as empty text.
        val mEnglish = typeArray.getString(R.styleable.SubTitle_english)
        val mChinese = typeArray.getString(R.styleable.SubTitle_chinese)
        typeArray.recycle()
        val tvChinese = findViewById<TextView>(R.id.tv_chinese)
        tvChinese.text = mChinese
        val tvEnglish = findViewById<TextView>(R.id.tv_english)
        tvEnglish.text = mEnglish
        // Hiding after setting means the english attribute never shows unless tv_english is made
        // visible later.
        findViewById<TextView>(R.id.tv_english).visibility = View.GONE
    }

}
