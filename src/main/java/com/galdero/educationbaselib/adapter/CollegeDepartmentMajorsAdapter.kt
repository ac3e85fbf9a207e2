/*
 * Binds each TagInfo into a row of the shared text-with-right-content layout, with speName on the
 * left and speTypeName on the right; the list starts empty.
 */
package com.galdero.educationbaselib.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.TagInfo

class CollegeDepartmentMajorsAdapter :
    BaseQuickAdapter<TagInfo, BaseViewHolder>(R.layout.adapter_text_with_right_content, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: TagInfo) {
        helper.setText(R.id.tvLeftTitle, item.speName)
        helper.setText(R.id.tvRightTile, item.speTypeName)
    }
}
