/*
 * Shows each string as a single text row. Tapping a row's content area opens
 * TeacherDetailActivity.
 */
package com.galdero.educationbaselib.adapter

import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.TeacherDetailActivity

class TeachersAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_text_single, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvText, item)
        helper.getView<LinearLayout>(R.id.llContent).setOnClickListener {
            // No extras are attached, so the detail screen cannot tell which row was tapped.
            ActivityUtils.startActivity(TeacherDetailActivity::class.java)
        }
    }
}
