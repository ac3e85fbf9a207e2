/*
 * One specialty's subject requirements, a primary and a secondary subject each with a value, as a
 * multi-item list entry.
 */
package com.galdero.educationbaselib.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Unlike EnrollmentPlan, viewType has no default, so callers must always pass the item type.
 */
data class ExamRequire(val admissionLevel: String,
                       val collegeCampus: String,
                       val primaryRequiredSubject: String,
                       val primaryRequiredSubjectValue: String,
                       val secondRequiredSubject: String,
                       val secondRequiredSubjectValue: String,
                       val specialsCode: String,
                       val specialsId: Int,
                       val specialsTitle: String,
                       val type: Int,
                       var viewType: Int) : MultiItemEntity {
    override val itemType: Int
        get() = viewType
}
