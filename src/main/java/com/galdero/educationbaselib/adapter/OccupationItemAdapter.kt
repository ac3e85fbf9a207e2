/*
 * Shows one occupation per row with its name, average salary in yuan and description. Tapping the
 * row opens OccupationDetailActivity for that occupation's id and reports the click to Sensors
 * analytics.
 */
package com.galdero.educationbaselib.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.OccupationDetailActivity
import com.galdero.educationbaselib.bean.OccupationItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * hideLine defaults to true, which hides the title divider on every row; pass false to show it.
 */
class OccupationItemAdapter(layoutResId: Int, data: MutableList<OccupationItem>, private val hideLine: Boolean = true) :
    BaseQuickAdapter<OccupationItem, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: OccupationItem) {
        holder.setText(R.id.tv_name, item.occupation_name)
        // avg_graduation is printed as-is with a 元 suffix and no number formatting.
        holder.setText(R.id.tv_average_salary, item.avg_graduation.toString() + "元")
        holder.setText(R.id.tv_brief, item.occupation_describe)
        holder.getView<View>(R.id.ll_item).setOnClickListener {
            OccupationDetailActivity.start(item.occupation_id)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        holder.setGone(R.id.tv_title_line, hideLine)
    }
}
