/*
 * Binds a college's per-major score lines to one row layout. Each bind first colors all six text
 * views by the item's type: dark for 1 or 2, grey otherwise. It then fills the major name, a level
 * and campus line from DealDataUtils.dealSplitString, and four numbers from DealDataUtils.dealInt
 * with an empty suffix and "--" as the last argument.
 */
package com.galdero.educationbaselib.adapter

import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.MajorScoreLine
import com.galdero.educationbaselib.utils.DealDataUtils

class FractionalLineOfCollegeMajorAdapter :
    BaseQuickAdapter<MajorScoreLine, BaseViewHolder>(R.layout.item_fractional_line_major, mutableListOf()) {

    override fun convert(helper: BaseViewHolder, item: MajorScoreLine) {
        // Every view's color is set on both paths because holders are recycled; without the else,
        // a grey row reused for a type 1 item would keep grey text. For example, type 3 makes all
        // six views color_999999.
        if (item.type == 1 || item.type == 2) {
            helper.getView<TextView>(R.id.tv_flm_major_name).setTextColor(ColorUtils.getColor(R.color.color_333333))
            helper.getView<TextView>(R.id.tv_flm_major_intro).setTextColor(ColorUtils.getColor(R.color.color_666666))
            helper.getView<TextView>(R.id.tv_flm_average_score).setTextColor(ColorUtils.getColor(R.color.color_333333))
            helper.getView<TextView>(R.id.tv_flm_lowest_score).setTextColor(ColorUtils.getColor(R.color.color_333333))
            helper.getView<TextView>(R.id.tv_flm_lowest_pos).setTextColor(ColorUtils.getColor(R.color.color_333333))
            helper.getView<TextView>(R.id.tv_flm_enter_num).setTextColor(ColorUtils.getColor(R.color.color_333333))
        } else {
            helper.getView<TextView>(R.id.tv_flm_major_name).setTextColor(ColorUtils.getColor(R.color.color_999999))
            helper.getView<TextView>(R.id.tv_flm_major_intro).setTextColor(ColorUtils.getColor(R.color.color_999999))
            helper.getView<TextView>(R.id.tv_flm_average_score).setTextColor(ColorUtils.getColor(R.color.color_999999))
            helper.getView<TextView>(R.id.tv_flm_lowest_score).setTextColor(ColorUtils.getColor(R.color.color_999999))
            helper.getView<TextView>(R.id.tv_flm_lowest_pos).setTextColor(ColorUtils.getColor(R.color.color_999999))
            helper.getView<TextView>(R.id.tv_flm_enter_num).setTextColor(ColorUtils.getColor(R.color.color_999999))
        }
        helper.setText(R.id.tv_flm_major_name, item.specialsTitle)
        helper.setText(
            R.id.tv_flm_major_intro,
            DealDataUtils.dealSplitString(" - ", item.admissionLevel, item.collegeCampus)
        )
        // Average and lowest score go through toFloat before formatting, while the rank and
        // admission count below are passed as they are.
        helper.setText(
            R.id.tv_flm_average_score,
            DealDataUtils.dealInt(item.avgScore.toFloat(), "", "--")
        )
        helper.setText(
            R.id.tv_flm_lowest_score,
            DealDataUtils.dealInt(item.lowestScore.toFloat(), "", "--")
        )
        helper.setText(R.id.tv_flm_lowest_pos, DealDataUtils.dealInt(item.minRank, "", "--"))
        helper.setText(R.id.tv_flm_enter_num, DealDataUtils.dealInt(item.admissionNum, "", "--"))
    }
}
