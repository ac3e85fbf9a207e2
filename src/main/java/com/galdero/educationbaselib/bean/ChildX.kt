/*
 * Expandable tree node for a major that takes its list of child nodes straight from the
 * constructor.
 */
package com.galdero.educationbaselib.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

data class ChildX(
    val majorId: Int,
    val majorName: String,
    override val childNode: MutableList<BaseNode>
) : BaseExpandNode()
