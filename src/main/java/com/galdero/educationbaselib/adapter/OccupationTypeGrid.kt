/*
 * Renders occupation types as tag chips in a grid. The selected type gets a red outlined chip with
 * red text, and the others get a gray outlined chip with gray text. The layout's down-arrow is
 * always hidden and the text is fixed at 14sp. Selection lives in each item's isSelected, so
 * callers change it and notify the adapter to repaint.
 */
package com.galdero.educationbaselib.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.OccupationType

class OccupationTypeGrid(layoutResId: Int, data: MutableList<OccupationType>) :
    BaseQuickAdapter<OccupationType, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: OccupationType) {
        helper.setText(R.id.tvTag, item.occupationTypeName)
        // setTextSize with a bare float is measured in sp, so this is 14sp.
        helper.getView<TextView>(R.id.tvTag).textSize = 14f
        val ivArrowDown = helper.getView<ImageView>(R.id.ivArrowDown)
        ivArrowDown.visibility = View.GONE
        if (item.isSelected) {
            helper.setBackgroundResource(R.id.llTag, R.drawable.shape_red_corner_25dp_bg)
            helper.setTextColor(R.id.tvTag, ColorUtils.getColor(R.color.color_ff2500))
        } else {
            helper.setBackgroundResource(R.id.llTag, R.drawable.shape_gray_cccccc_empty_corner_25dp_bg)
            helper.setTextColor(R.id.tvTag, ColorUtils.getColor(R.color.color_999999))
        }
    }

}
