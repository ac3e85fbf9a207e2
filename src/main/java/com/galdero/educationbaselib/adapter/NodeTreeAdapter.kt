/*
 * Renders a three-level tree with BaseNodeAdapter. The init block registers one provider per
 * level. getItemType maps each node's class to a view type, and the provider with that type
 * inflates its layout and binds the row. Tapping a class row opens or closes its majors in place.
 * Tapping a major row starts MajorDetailActivity with that major's id and name.
 */
package com.galdero.educationbaselib.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.activity.MajorDetailActivity
import com.galdero.educationbaselib.bean.Child
import com.galdero.educationbaselib.bean.ChildX
import com.galdero.educationbaselib.bean.MajorLevel

/**
 * The major catalogue as a tree: a discipline (MajorLevel) heads its major classes (Child), which
 * open and close on a tap to show their majors (ChildX); a major opens its detail.
 */
class NodeTreeAdapter : BaseNodeAdapter() {

    init {
        addNodeProvider(LevelProvider())
        addNodeProvider(ClassProvider())
        addNodeProvider(MajorProvider())
    }

    /**
     * Any node that is not a MajorLevel or a Child falls through to MAJOR, so MajorProvider's
     * casts to ChildX hold only if the data has no other node classes.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int = when (data[position]) {
        is MajorLevel -> LEVEL
        is Child -> CLASS
        else -> MAJOR
    }

    private class LevelProvider : BaseNodeProvider() {
        override val itemViewType = LEVEL
        override val layoutId = R.layout.text

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            helper.setText(R.id.tv_title, (item as MajorLevel).majorName)
            helper.getView<TextView>(R.id.tv_title).paint.isFakeBoldText = true
        }
    }

    /**
     * Unlike the other two providers, this one is inner because onClick calls the enclosing
     * adapter's expandOrCollapse.
     */
    private inner class ClassProvider : BaseNodeProvider() {
        override val itemViewType = CLASS
        override val layoutId = R.layout.text_with_filter

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val child = item as Child
            helper.setText(R.id.tv_title, child.majorName)
            // The arrow is chosen when the row is bound: up while the class is expanded, down
            // while it is collapsed.
            helper.getView<TextView>(R.id.tv_title).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (child.isExpanded) R.mipmap.arrow_up else R.mipmap.arrow_down, 0)
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            // The position passed in is the tapped row's adapter position, and it selects which
            // class node toggles.
            expandOrCollapse(position)
        }
    }

    private class MajorProvider : BaseNodeProvider() {
        override val itemViewType = MAJOR
        override val layoutId = R.layout.adapter_text_single

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            helper.setText(R.id.tvText, (item as ChildX).majorName)
        }

        override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
            val major = data as ChildX
            MajorDetailActivity.start(majorId = major.majorId, majorName = major.majorName)
        }
    }

    /**
     * These view-type ids only have to differ from one another, so that each provider is matched
     * to its own node class.
     */
    companion object {
        private const val LEVEL = 1
        private const val CLASS = 2
        private const val MAJOR = 3
    }
}
