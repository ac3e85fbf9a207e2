/*
 * Binds yearly college score rows to a single layout, striping the background by position and
 * switching the shown columns between score and rank. setType stores the mode, and convert reads
 * it on each bind. In score mode three numbers are filled. In rank mode the average column is
 * hidden, and the lowest and control-line columns show ranks instead.
 */
package com.galdero.educationbaselib.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.CollegeScoreInfo
import com.galdero.educationbaselib.fragment.FractionalLineOfCollegeFragment
import com.galdero.educationbaselib.utils.DealDataUtils

class FractionalLineOfCollegeAdapter :
    BaseQuickAdapter<CollegeScoreInfo, BaseViewHolder>(R.layout.item_fractional_line_college, mutableListOf()) {

    /**
     * Score mode is used until setType is called.
     */
    private var type = FractionalLineOfCollegeFragment.SwitchType.SCORE

    /**
     * This only stores the mode; nothing here notifies the list, so rows already on screen keep
     * their old columns until they are bound again.
     */
    fun setType(switchType: FractionalLineOfCollegeFragment.SwitchType) {
        this.type = switchType
    }

    override fun convert(helper: BaseViewHolder, item: CollegeScoreInfo) {
        // Even positions are white and odd ones f8f8f8. If adapterPosition is -1, then -1 % 2 is
        // -1 in Kotlin, no branch matches, and the background stays as the recycled view had it.
        when (helper.adapterPosition % 2) {
            0 -> {
                helper.getView<RelativeLayout>(R.id.rl_root)
                    .setBackgroundColor(ColorUtils.getColor(R.color.white))
            }
            1 -> {
                helper.getView<RelativeLayout>(R.id.rl_root)
                    .setBackgroundColor(ColorUtils.getColor(R.color.colore_f8f8f8))
            }
        }
        when (type) {
            FractionalLineOfCollegeFragment.SwitchType.SCORE -> {
                // Set back to visible because rank mode hides this view, and the holder may come
                // from a rank-mode bind.
                helper.getView<TextView>(R.id.tv_flc_average_score).run { visibility = View.VISIBLE }
                helper.setText(
                    R.id.tv_flc_average_score,
                    DealDataUtils.dealInt(item.avgScore, "", "--")
                )
                helper.setText(
                    R.id.tv_flc_lowest_score,
                    DealDataUtils.dealInt(item.lowestScore, "", "--")
                )
                helper.setText(
                    R.id.tv_flc_provincial_control_line,
                    DealDataUtils.dealInt(item.provinceAdmissionScore, "", "--")
                )
            }
            FractionalLineOfCollegeFragment.SwitchType.RANK -> {
                // The average text is not updated here; any earlier value stays in the view but is
                // hidden.
                helper.getView<TextView>(R.id.tv_flc_average_score).run { visibility = View.GONE }
                helper.setText(
                    R.id.tv_flc_lowest_score,
                    DealDataUtils.dealInt(item.minRank, "", "--")
                )
                helper.setText(
                    R.id.tv_flc_provincial_control_line,
                    DealDataUtils.dealInt(item.provinceAdmissionRank, "", "--")
                )
            }
            else -> {
            }
        }
        helper.setText(R.id.tv_flc_year, item.admissionYear.toString())
    }
}
