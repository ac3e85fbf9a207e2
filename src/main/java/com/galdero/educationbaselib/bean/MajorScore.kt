/*
 * Holds one specialty's admission record for a year and province, with its batch, group, counts,
 * scores, minimum rank and extra info.
 */
package com.galdero.educationbaselib.bean

/**
 * No property has a default, so Kotlin callers must pass all sixteen values.
 */
data class MajorScore(
    val admissionBatch: Int,
    val admissionBatchValue: String,
    val admissionGroup: Int,
    val admissionGroupValue: String,
    val admissionNum: Int,
    val admissionPlanNum: Int,
    val admissionYear: Int,
    val avgScore: Float,
    val highestScore: Float,
    val lowestScore: Float,
    val minRank: Int,
    val provinceId: Int,
    val specialsCode: String,
    val specialsId: Int,
    val specialsTitle: String,
    val specialsExtraInfo:String
)
