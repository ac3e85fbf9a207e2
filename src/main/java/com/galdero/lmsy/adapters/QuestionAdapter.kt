/*
 * Shows expandable question groups: each row has a header with an arrow and a nested list of
 * questions that is visible only when the group's isExpand flag is true. The flag lives on the
 * Question model, so a header tap flips it and setArrowSpin animates the change, while every later
 * bind restores the same state without animation.
 */
package com.galdero.lmsy.adapters

import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.utils.RecycleUtils
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Question

class QuestionAdapter : BaseQuickAdapter<Question, BaseViewHolder> {
    constructor(layoutResId: Int, data: MutableList<Question>?) : super(layoutResId, data)

    override fun convert(holder: BaseViewHolder, item: Question) {
        holder.setText(R.id.tv_header, item.title)

        var recycleIt = holder.getView<RecyclerView>(R.id.recycle_item)
        recycleIt.layoutManager = LinearLayoutManager(context)
        // Holders are reused, so the divider is added only on the first bind; otherwise each
        // rebind would stack another line.
        if (recycleIt.itemDecorationCount == 0) {
            recycleIt.addItemDecoration(RecycleUtils.getHorizontalLine(context))
        }
        recycleIt.adapter = QuestionItemAdapter(R.layout.item_single_text, item.lists.toMutableList())

        holder.getView<View>(R.id.ll_header).setOnClickListener {
            item.isExpand = !item.isExpand
            setArrowSpin(item.isExpand, holder.getView(R.id.iv_arrow), recycleIt, true)
        }

        val arrow = holder.getView<View>(R.id.iv_arrow)
        // Stops a rotation still running from an earlier tap on this reused view, so it cannot
        // overwrite the rotation set just below.
        ViewCompat.animate(arrow).cancel()
        if (item.isExpand) {
            arrow.rotation = 180f
            recycleIt.visibility = View.VISIBLE
        } else {
            arrow.rotation = 0f
            recycleIt.visibility = View.GONE
        }
    }

    /**
     * 设置箭头动画
     */
    private fun setArrowSpin(isExpand: Boolean, imageView: View, recyclerView: RecyclerView, isAnimate: Boolean) {
        // Expanding turns the arrow to 180 degrees over 200 ms and shows the list; collapsing
        // turns it back to 0 and hides the list. The list switches at once while the arrow eases
        // into place.
        if (isExpand) {
            ViewCompat.animate(imageView).setDuration(200).setInterpolator(DecelerateInterpolator())
                    .rotation(180f).start()
            recyclerView.visibility = View.VISIBLE
        } else {
            ViewCompat.animate(imageView).setDuration(200).setInterpolator(DecelerateInterpolator())
                    .rotation(0f).start()
            recyclerView.visibility = View.GONE
        }
    }
}
