package com.galdero.educationbaselib.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

data class MajorLevel(
    val child: List<Child>,
    val majorId: Int,
    val majorName: String
) :BaseExpandNode(){
    init {
        // Each level starts expanded, so its child rows show without a tap.
        isExpanded = true
    }
    override val childNode: MutableList<BaseNode>?
        get() = child  as MutableList<BaseNode>
}
