/*
 * Shows phone number strings as single text rows. Each row uses red text, hides the right arrow
 * and puts a red phone icon before the text. No click handling is attached here.
 */
package com.galdero.educationbaselib.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R

class EncrollMentPhoneAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_text_single, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvText, item)
        helper.setTextColor(R.id.tvText, ColorUtils.getColor(R.color.color_transe_ff2500))
        helper.setVisible(R.id.ivArrowRight, false)
        // The relative variant puts the icon on the text's start side, which is the left in
        // left-to-right layouts and the right in right-to-left ones. Intrinsic bounds keep the
        // drawable at its own size.
        helper.getView<TextView>(R.id.tvText)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_red_phone), null,
            null,
            null)
    }
}
