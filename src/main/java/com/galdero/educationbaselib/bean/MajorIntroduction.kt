package com.galdero.educationbaselib.bean

import java.io.Serializable

/**
 * 专业介绍
 */
data class MajorIntroduction(
    val collegeId: Int = 0,
    val content: String = "",
    val departmentId: Int = 0,
    val id: Int = 0,
    val isActive: Int = 0,
    val sort: Int = 0,
    val specialId: Int = 0,//专业id
    val title: String = ""
) : Serializable
