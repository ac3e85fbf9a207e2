/*
 * Draws one filter tag per Tag item. A province tag only shows its down arrow. Any other tag is
 * painted red when selected and gray when not, so toggling isSelected and notifying the adapter
 * repaints it.
 */
package com.galdero.educationbaselib.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.Tag

class SearchCollegeSubOptionsAdpater :
    BaseQuickAdapter<Tag, BaseViewHolder>(R.layout.adapter_sub_item_tag) {
    override fun convert(helper: BaseViewHolder, item: Tag) {
        helper.setText(R.id.tvTag, item.value)
        if (item.isProvinceTag) {
            helper.getView<ImageView>(R.id.ivArrowDown).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.ivArrowDown).visibility = View.GONE
            // These are the same red and gray outlined chips and text colors that
            // OccupationTypeGrid uses for its selected and unselected states.
            if (item.isSelected) {
                helper.setBackgroundResource(R.id.llTag, R.drawable.shape_red_corner_25dp_bg)
                helper.setTextColor(R.id.tvTag, ColorUtils.getColor(R.color.color_ff2500))
            } else {
                helper.setBackgroundResource(
                    R.id.llTag,
                    R.drawable.shape_gray_cccccc_empty_corner_25dp_bg
                )
                helper.setTextColor(R.id.tvTag, ColorUtils.getColor(R.color.color_999999))
            }
        }

    }
}
