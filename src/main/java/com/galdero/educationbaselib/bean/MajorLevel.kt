package com.galdero.educationbaselib.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

// The defaults give Gson a no-argument constructor to call, so init runs on parsed levels too.
data class MajorLevel(
    val child: List<Child> = emptyList(),
    val majorId: Int = 0,
    val majorName: String = ""
) :BaseExpandNode(){
    init {
        // Each level starts expanded, so its child rows show without a tap.
        isExpanded = true
    }
    override val childNode: MutableList<BaseNode>?
        get() = child  as MutableList<BaseNode>
}
