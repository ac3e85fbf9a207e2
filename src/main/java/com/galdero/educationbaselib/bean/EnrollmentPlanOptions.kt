/*
 * Enrollment plan filter data: batch and group tag lists, plus title, year and param.
 */
package com.galdero.educationbaselib.bean

data class EnrollmentPlanOptions(
        val admissionBatch: List<Tag>,
        val admissionGroup: List<Tag>,
        val param: String,
        val title: String,
        val year: Int
)
