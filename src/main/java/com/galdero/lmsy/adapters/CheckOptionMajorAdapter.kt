/*
 * Binds MajorType rows for a category picker. Each row shows its name, a red dot with the
 * selection count when selectNums is above zero, and red name text when the category is selected,
 * dark grey otherwise.
 */
package com.galdero.lmsy.adapters

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.MajorType
import com.netease.nim.uikit.common.ui.imageview.CircleImageView

class CheckOptionMajorAdapter(layoutResId: Int, data: MutableList<MajorType>) :
    BaseQuickAdapter<MajorType, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: MajorType) {
        val tvMajorType = helper.getView<TextView>(R.id.tv_major_kind)
        val redDot = helper.getView<CircleImageView>(R.id.civ_red)
        val dtSelectType = helper.getView<TextView>(R.id.tv_select_num)
        tvMajorType.text = item.majorTypeName
        // A count of zero or below hides the dot with INVISIBLE, which keeps its space, and blanks
        // the count text. For example, selectNums 3 shows the dot and "3".
        if (item.selectNums > 0) {
            redDot.visibility = View.VISIBLE
            dtSelectType.text = item.selectNums.toString()
        } else {
            redDot.visibility = View.INVISIBLE
            dtSelectType.text = ""
        }
        // Both colors are set explicitly so a recycled row never keeps the previous item's
        // highlight.
        if (item.isSelect) {
            tvMajorType.setTextColor(context.resources.getColor(R.color.color_red_ff2500))
        } else {
            tvMajorType.setTextColor(context.resources.getColor(R.color.color_333333))
        }
    }
}
