/*
 * Binds Special items to the shared major card layout, with the name on top and, below it,
 * speTypeName and depName passed with " - " to DealDataUtils.dealSplitString.
 */
package com.galdero.educationbaselib.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.Special
import com.galdero.educationbaselib.utils.DealDataUtils

class MajorCategoryAdapter :
    BaseQuickAdapter<Special, BaseViewHolder>(R.layout.item_major_or_occupation_card, mutableListOf()) {

    override fun convert(helper: BaseViewHolder, item: Special) {
        helper.setText(R.id.tv_major, item.speName)
        helper.setText(
            R.id.tv_major_des,
           DealDataUtils.dealSplitString(" - ",item.speTypeName, item.depName)
        )
    }
}
