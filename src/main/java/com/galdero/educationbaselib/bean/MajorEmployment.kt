package com.galdero.educationbaselib.bean

/**
 * 就业情况  返回的结果
 */
data class MajorEmployment(
    val content: String?,
    val occupationId: Int,
    val occupationName: String,
    // 从业人员比例
    val percentage: Double,
    val area: String,
    val collegeId: Int,
    val collegeSpecialsId: Any,
    val createdAt: String,
    val departmentId: Int,
    val id: Int,
    val recodeDate: String,
    val specialsId: Int,
    val updatedAt: String
)
