/*
 * Binds each subject requirement into a row. The row shows the first and second required subjects,
 * each given "--" through dealString, and a college ratio text that getColorfulContent builds from
 * percentage, the college_ratio string and the color_ff2500 color.
 */
package com.galdero.educationbaselib.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.Requirement
import com.galdero.educationbaselib.utils.dealString
import com.galdero.educationbaselib.utils.getColorfulContent

class DistributionOfExamRequireAdapter :
    BaseQuickAdapter<Requirement, BaseViewHolder>(R.layout.item_exam_require_distribution, ArrayList()) {
    override fun convert(holder: BaseViewHolder, item: Requirement) {
        // Forces the ratio view to be visible on every bind, whatever its state in the layout or
        // from an earlier use of the recycled view.
        holder.getView<TextView>(R.id.tv_ratio_college).visibility = View.VISIBLE

        holder.setText(R.id.tv_major_first, item.primaryRequiredSubjectValue.dealString("--"))
        holder.setText(R.id.tv_major_second, item.secondRequiredSubjectValue.dealString("--"))
        holder.setText(
            R.id.tv_ratio_college,
            getColorfulContent(
                context,
                item.percentage,
                R.string.college_ratio,
                R.color.color_ff2500, 0, false
            )
        )
    }
}
