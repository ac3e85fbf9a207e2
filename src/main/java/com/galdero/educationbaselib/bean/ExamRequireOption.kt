package com.galdero.educationbaselib.bean

/**
 * 考试的自定义选择必选的标签
 */
data class ExamRequireOption(
    val primary_required_subject: List<OptionTag>,
    val second_required_subject: List<OptionTag>,
    val type: Int,
    val year: Int
)
