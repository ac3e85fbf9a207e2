/*
 * Holds one specialty's admission score line, adding level, campus and a type code to the batch,
 * group and score figures.
 */
package com.galdero.educationbaselib.bean

/**
 * Every parameter has a default, so MajorScoreLine() builds a record of zeros and empty strings.
 */
data class MajorScoreLine(
    val admissionBatch: Int = 0,
    val admissionBatchValue: String = "",
    val admissionGroup: Int = 0,
    val admissionGroupValue: String = "",
    val admissionNum: Int = 0,
    val admissionPlanNum: Int = 0,
    val admissionYear: Int = 0,
    val avgScore: Float = 0f,
    val highestScore: Float = 0f,
    val lowestScore: Float = 0f,
    val minRank: Int = 0,
    val provinceId: Int = 0,
    val specialsCode: String = "",
    val specialsId: Int = 0,
    val specialsTitle: String = "",
    val admissionLevel: String? = "",
    val collegeCampus: String? = "",
    val type: Int = 0
)
