package com.galdero.educationbaselib.bean

/**
 * Batch, batch score and group are always present; year, scores and ranks may be null.
 */
data class CollegeScoreInfo(
    val admissionBatch: Int,//	录取批次
    val admissionBatchScore: Int,//	批次分数
    val admissionGroup: Int,//	录取分组
    val admissionYear: Int?,//	录取年份
    val avgScore: Float?,//	平均分
    val highestScore: Float?,//	最高分
    val lowestScore: Float?,//	最低分
    val minRank: Int?,//	最低位次
    val provinceAdmissionRank: Int?,//	省控线位次
    val provinceAdmissionScore: Float?//	省控线
)
