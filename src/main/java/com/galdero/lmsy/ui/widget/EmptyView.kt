/*
 * Empty-state placeholder built from layout_empty_view, with a tip text, an icon and an optional
 * function button. Every setter except setFunctionButtonText returns this, so calls can be
 * chained.
 */
package com.galdero.lmsy.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.galdero.lmsy.R
import com.yc.lib.api.ApiConfig

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    private var textView: AppCompatTextView? = null
    private var btnFunction: AppCompatButton? = null


    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.layout_empty_view,
            this
        )
        textView = this.findViewById(R.id.tvEmpty)
        btnFunction = this.findViewById<AppCompatButton>(R.id.btnFunciton)
    }

    fun setEmptyTips(tips: String?): EmptyView {
        if (tips?.isNotEmpty() == true) {

        }
        // A null or empty tips value clears the shown text.
        textView?.text = tips
        return this
    }

    /**
     * The icon is drawn as the top compound drawable of the ivEmpty text view. icon must be a
     * valid drawable resource id, or getDrawable throws.
     */
    fun setEmptyIcon(icon: Int): EmptyView {
         this.findViewById<AppCompatTextView>(R.id.ivEmpty)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            context.resources.getDrawable(icon),
            null,
            null
        )
        return this
    }

    fun setFunctionClickLisener(onClickListener: OnClickListener): EmptyView {
        btnFunction?.setOnClickListener(onClickListener)
        return this;
    }


    /**
     * visibility takes View.VISIBLE, INVISIBLE or GONE.
     */
    fun setFunctionVisibale(visibility:Int): EmptyView {
        btnFunction?.visibility = visibility
        return this
    }

    /**
     * A non-empty text wins over res. For example, (res = R.string.x, text = "Retry") shows
     * "Retry". With an empty text, res is resolved through ApiConfig.context, and a null res or a
     * null context clears the button text.
     */
    fun setFunctionButtonText(res: Int?=null, text: CharSequence? = null) {
       if(TextUtils.isEmpty(text)) {
           btnFunction?.text = if (res != null) ApiConfig.context?.getString(res) else null
       }else{
            btnFunction?.text = text;
       }
    }
}
