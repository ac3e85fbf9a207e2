/*
 * Top-level major type grouping MajorParant entries, with a mutable selection flag and count.
 */
package com.galdero.lmsy.data

data class MajorType(
        val majorTypeName: String,//类型名
        val majorTypeNumber: String,
        val parant: List<MajorParant>, //一级专业类型
        val type_id: Int,
        var isSelect: Boolean = false,
        var selectNums: Int = 0
) {
    companion object
}
