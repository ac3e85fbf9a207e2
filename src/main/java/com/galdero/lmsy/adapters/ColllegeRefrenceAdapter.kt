/*
 * Shows each Option as a CheckBox whose text is the option value and whose tick mirrors isSelect.
 */
package com.galdero.lmsy.adapters

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Option

class ColllegeRefrenceAdapter(layoutResId: Int, data: MutableList<Option>) : BaseQuickAdapter<Option, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: Option) {
        val cbInformation = helper.getView<CheckBox>(R.id.btn_option)

        // With clicks and touch focus off, tapping the box does not toggle it, so the tick follows
        // isSelect on each bind.
        cbInformation.isClickable = false
        cbInformation.isFocusableInTouchMode = false

        cbInformation.text = item.value
        cbInformation.isChecked = item.isSelect

    }
}
