/*
 * Binds each FilterItem's title into the tv_title view of an R.layout.text row, starting from an
 * empty mutable list.
 */
package com.galdero.educationbaselib.views.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R

class FilterItemAdapter() :
    BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.text, mutableListOf()) {
    override fun convert(helper: BaseViewHolder, item: FilterItem) {
        helper.setText(R.id.tv_title, item.title)
    }
}
