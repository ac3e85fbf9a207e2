package com.galdero.educationbaselib.bean

/**
 * 招生对象对应
 */
data class MajorEnrollPlan(
    val admissionBatchValue: String?,
    val admissionLevelValue: String?,
    val collegeCampus: String,
    val educationFee: Int = 0,
    val educationLengthYear: Int = 0,
    val specialsExtraInfo: String?
)
