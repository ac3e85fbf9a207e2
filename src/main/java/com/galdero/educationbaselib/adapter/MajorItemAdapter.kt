/*
 * Binds MajorItemInfo to the shared major card and opens MajorDetailActivity with the item's id
 * and name when the card is tapped.
 */
package com.galdero.educationbaselib.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.educationbaselib.bean.MajorItemInfo
import com.galdero.educationbaselib.utils.isFastClick
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MajorItemAdapter :
    BaseQuickAdapter<MajorItemInfo, BaseViewHolder>(R.layout.item_major_or_occupation_card, mutableListOf()) {

    override fun convert(holder: BaseViewHolder, item: MajorItemInfo) {
        holder.setText(R.id.tv_major, item.speName)
        // Category and first-level names are joined with " > ", for example "A > B".
        holder.setText(R.id.tv_major_des, item.disciplineCategoriesName + " > " + item.firstLevelName)
        // The listener is replaced on every bind, so it always captures the item currently shown
        // in this holder.
        holder.getView<LinearLayout>(R.id.ll_card).setOnClickListener {
            // When isFastClick returns true, the click is tracked and then dropped, so no detail
            // screen is started.
            if (isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // first parameter left at its default
            MajorDetailActivity.start(majorId = item.id, majorName = item.speName)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
