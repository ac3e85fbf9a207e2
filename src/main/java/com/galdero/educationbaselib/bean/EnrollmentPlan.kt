/*
 * One specialty's enrollment plan row for a multi-item list; viewType starts as the ENROLL_COL_2
 * show type and can be reassigned later.
 */
package com.galdero.educationbaselib.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galdero.educationbaselib.fragment.EnrollmentPlanFragment

data class EnrollmentPlan(
        val admissionLevel: String,
        val admissionPlanNum: Int,
        val collegeCampus: String,
        val specialsId: Int,
        val specialsTitle: String,
        val type: Int,
        val admissionPlanNum1: Int,
        val admissionPlanNum2: Int,
        val proportion: String,
        val specialsCode: String,
        var viewType: Int = EnrollmentPlanFragment.ShowType.ENROLL_COL_2.type
) : MultiItemEntity {

        /**
         * Read from viewType on every access, so reassigning viewType changes the item type
         * reported to the adapter.
         */
        override val itemType: Int
                get() = viewType
}
