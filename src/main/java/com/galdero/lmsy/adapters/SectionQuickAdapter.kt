/*
 * Shows a list split into sections of MyCombo items. Header rows put the item's header text into
 * header_title and log it. Normal rows use the option layout and show a checkbox with the combo's
 * name and selected state. The base adapter chooses which of the two bind methods runs for each
 * item.
 */
package com.galdero.lmsy.adapters

import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.MyCombo
import com.yc.lib.api.utils.SysUtils

class SectionQuickAdapter(sectionHeadResId: Int, data: MutableList<MyCombo>) :
    BaseSectionQuickAdapter<MyCombo, BaseViewHolder>(sectionHeadResId, data) {

    init {
        setNormalLayout(R.layout.item_option_contrast)
    }

    override fun convertHeader(helper: BaseViewHolder, item: MyCombo) {
        helper.itemView.findViewById<TextView>(R.id.header_title).let { title ->
            title.text = item.header
            SysUtils.log(title.text?.toString())
        }
    }

    override fun convert(helper: BaseViewHolder, item: MyCombo) {
        helper.getView<CheckBox>(R.id.btn_option).let { view ->
            view.isClickable = false
            view.isFocusableInTouchMode = false
            view.text = item.combo?.combo_name
            // The not-null assertion throws if combo is null or its isSelect is null.
            view.isChecked = item.combo?.isSelect!!
            helper.getView<TextView>(R.id.btn_option).text = item.combo?.combo_name
        }
    }
}
