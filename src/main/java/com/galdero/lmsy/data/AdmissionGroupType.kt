package com.galdero.lmsy.data

/**
 * 分组
 */
data class AdmissionGroupType(
    val key: Int,
    val value: String
)
