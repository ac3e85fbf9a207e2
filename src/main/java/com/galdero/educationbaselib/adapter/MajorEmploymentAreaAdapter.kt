/*
 * Reuses the employment ratio layout for regional shares, showing the area name, the percentage
 * text and a progress bar, and nothing else.
 */
package com.galdero.educationbaselib.adapter

import android.view.View
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.MajorEmployment
import com.galdero.educationbaselib.views.MoreTextView

class MajorEmploymentAreaAdapter :
    BaseQuickAdapter<MajorEmployment, BaseViewHolder>(R.layout.item_employment_ratio, mutableListOf()) {
    override fun convert(holder: BaseViewHolder, item: MajorEmployment) {
        holder.setText(R.id.tv_employment_title,item.area)
        holder.setText(R.id.tv_employment_ratio,"${item.percentage}%")
        holder.getView<ProgressBar>(R.id.progressbar).progress = item.percentage.toInt()
        // The note view is hidden on each bind because this adapter never fills it. The line uses
        // INVISIBLE, which keeps its space in the layout, unlike GONE.
        holder.getView<MoreTextView>(R.id.tv_major_intro).visibility = View.GONE
        holder.getView<View>(R.id.line).visibility = View.INVISIBLE
    }
}
