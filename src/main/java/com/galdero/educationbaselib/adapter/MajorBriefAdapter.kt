/*
 * Shows major introduction sections, each with a title and an HTML body placed in a MoreTextView
 * whose shown line count comes from showLine.
 */
package com.galdero.educationbaselib.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R
import com.galdero.educationbaselib.bean.MajorIntroduction
import com.galdero.educationbaselib.views.MoreTextView

class MajorBriefAdapter :
    BaseQuickAdapter<MajorIntroduction, BaseViewHolder>(R.layout.item_major_introduction, mutableListOf()) {

    /**
     * Line count for the body, 2 unless setShowLine changes it.
     */
    private var showLine = 2

    override fun convert(holder: BaseViewHolder, item: MajorIntroduction) {
        holder.getView<MoreTextView>(R.id.tv_major_intro).apply {
            setMainText(Html.fromHtml(item.content))
            setShowingLine(showLine)
        }
        holder.setText(R.id.tv_major_intro_title,item.title)
    }

    /**
     * This only updates the field, so rows already bound keep the old count until they are bound
     * again.
     */
    fun setShowLine(line: Int) {
        this.showLine = line
    }
}
