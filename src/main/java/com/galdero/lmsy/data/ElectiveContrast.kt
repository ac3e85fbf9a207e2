/*
 * Groups ElectiveContrastData entries under one type code and its display name.
 */
package com.galdero.lmsy.data

data class ElectiveContrast(
    val data: List<ElectiveContrastData>,
    //1 已选专业 2 推荐专业
    val type: Int,
    val type_name: String,
)
