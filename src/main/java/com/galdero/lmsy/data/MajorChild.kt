/*
 * Describes one major type entry; isSelect is its only mutable field, so selection can change in
 * place.
 */
package com.galdero.lmsy.data

data class MajorChild(
    val level: Int,
    val majorTypeName: String,
    val majorTypeNumber: String,
    val pid: Int,
    val type_id: Int,
    var isSelect: Boolean //标识专业标签是否被选中
)
