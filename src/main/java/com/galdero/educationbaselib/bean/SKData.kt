/*
 * Flat record of one admission entry: batch and group as Int code plus String value, with rank,
 * scores and timestamps.
 */
package com.galdero.educationbaselib.bean

data class SKData(
    val admissionBatch: Int,
    val admissionBatchValue: String,
    val admissionGroup: Int,
    val admissionGroupValue: String,
    val admissionRank: Int,
    val admissionScore: Int,
    val admissionYear: Int,
    val comment: Any,
    val createdAt: String,
    val examPaperType: Int,
    val id: Int,
    val provinceId: Int,
    val totalScore: Int,
    val updatedAt: String
)
