/*
 * Lists a college's departments by name. Tapping a row opens CollegeDepartmentDetailActivity with
 * the department passed as a Serializable under "pass_object". An optional college id set through
 * setCollegeId is written onto the department before it is sent.
 */
package com.galdero.educationbaselib.adapter

import android.os.Bundle
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.CollegeDepartmentDetailActivity
import com.galdero.educationbaselib.bean.Department
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class OpenMajorsAdapter :
    BaseQuickAdapter<Department, BaseViewHolder>(R.layout.adapter_text_with_tags, ArrayList<Department>()) {

    /**
     * Zero means unset: only a positive value overrides the department's own collegeId.
     */
    private var collegeId: Int = 0

    override fun convert(helper: BaseViewHolder, item: Department) {
        helper.setText(R.id.tvSpecialType, item.depName)
        helper.getView<LinearLayout>(R.id.llContent).setOnClickListener {
            item?.let {
                val bundle = Bundle().apply {
                    if (collegeId > 0)
                        // The override changes the list item itself, e.g. after setCollegeId(12)
                        // the tapped Department also keeps collegeId 12 inside the adapter.
                        item.collegeId = collegeId
                    putSerializable("pass_object", item)
                }
                ActivityUtils.startActivity(bundle, CollegeDepartmentDetailActivity::class.java)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setCollegeId(collegeId: Int) {
        this.collegeId = collegeId
    }

}
