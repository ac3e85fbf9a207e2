/*
 * Fills rows of the shared text-with-right-content layout from plain strings. Each row opens the
 * teacher list screen when tapped, and the right-hand number is not taken from the item.
 */
package com.galdero.educationbaselib.adapter

import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.TeacherListActivity

class CollegeDepartmentTeachersAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_text_with_right_content, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvLeftTitle, item)
        // Math.random() returns a value in [0, 1), so the shown number is an integer from 0 to 99
        // drawn again on every bind. For example, 0.734 becomes 73, and a recycled row may show a
        // different number when rebound.
        helper.setText(R.id.tvRightTile, (Math.random() * 100).toInt().toString())
        helper.getView<TextView>(R.id.tvRightTile)
            .background = ContextCompat.getDrawable(context, R.drawable.shape_gray_solid_corner_25dp_bg)
        // The listener carries no item data, so every row starts the same activity with no extras.
        helper.getView<LinearLayout>(R.id.llContent).setOnClickListener {
            ActivityUtils.startActivity(TeacherListActivity::class.java)
        }
    }
}
