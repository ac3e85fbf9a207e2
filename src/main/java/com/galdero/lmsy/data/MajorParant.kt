/*
 * Major category with child entries and mutable selection state; changing any var field alters
 * data-class equals and hashCode.
 */
package com.galdero.lmsy.data

data class MajorParant(
        val child: List<MajorChild>,
        val level: Int,
        val majorTypeName: String,
        val majorTypeNumber: String,
        val pid: Int,
        val type_id: Int,
        var isSelect:Boolean = false,
        var selectNums:Int = 0,
        var isExpand:Boolean=false,
        var selList:MutableSet<Int> = mutableSetOf()

)
