/*
 * Binds CollegeCombineData major entries that come in two shapes, told apart by collegeId. A
 * positive id means a major at a specific college, shown with an icon, the major name and the
 * college name. Any other value means a discipline-level major, shown without an icon by speName
 * and a "category > first level" path. Tapping the content opens MajorDetailActivity with
 * arguments that match the same shape.
 */
package com.galdero.lmsy.adapters

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.lmsy.R
import com.galdero.lmsy.data.CollegeCombineData
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CollectMajorsAdapter(layoutResId: Int, data: MutableList<CollegeCombineData>) :
    BaseQuickAdapter<CollegeCombineData, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: CollegeCombineData) {
        if (item.collegeId > 0) {
            // Glide loads the icon with centerCrop into this row's ImageView.
            Glide.with(context).load(item.icon).centerCrop()
                .into(helper.getView<ImageView>(R.id.ivIcon))
            helper.setText(R.id.tvTitle, item.majorName)
            helper.setText(R.id.tv_sub_title, item.collegeName)
            // Icon visibility is set in both branches so a recycled holder never keeps the other
            // shape's state.
            helper.getView<View>(R.id.ivIcon).visibility = View.VISIBLE
        } else {
            helper.setText(R.id.tvTitle, item.speName)
            helper.setText(
                R.id.tv_sub_title,
                item.disciplineCategoriesName + " > " + item.firstLevelName
            )
            helper.getView<View>(R.id.ivIcon).visibility = View.GONE
        }

        helper.getView<View>(R.id.clContent).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This is the same collegeId test used when binding. College entries pass
                // collegeId, specialsId and majorName, while the others pass a null college, the
                // entry's own id and speName.
                if (item.collegeId > 0) {
                    MajorDetailActivity.start(item.collegeId, item.specialsId, item.majorName)
                } else {
                    MajorDetailActivity.start(null, item.id, item.speName)
                }
                if (v != null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        })
    }
}
