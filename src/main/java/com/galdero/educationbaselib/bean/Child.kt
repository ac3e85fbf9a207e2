package com.galdero.educationbaselib.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

// The defaults give Gson a no-argument constructor to call, so init runs on parsed classes too.
data class Child(
    val child: List<ChildX> = emptyList(),
    val majorId: Int = 0,
    val majorName: String = ""
) : BaseExpandNode() {
    init {
        // Each Child starts collapsed.
        isExpanded = false
    }

    /**
     * This is a cast, not a copy, so changes made through childNode change child itself.
     */
    override val childNode: MutableList<BaseNode>
        get() = child as MutableList<BaseNode>
}
