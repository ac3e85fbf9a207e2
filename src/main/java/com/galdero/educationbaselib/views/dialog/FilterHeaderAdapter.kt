/*
 * Binds filter headers to rows that show a title with an arrow on its right: an expanded header
 * gets the up arrow and a collapsed one the down arrow. Headers with isShow false keep their row,
 * but the row is set to GONE.
 */
package com.galdero.educationbaselib.views.dialog

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.educationbaselib.R

class FilterHeaderAdapter :
    BaseQuickAdapter<FilterHeaders, BaseViewHolder>(R.layout.text_with_filter, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: FilterHeaders) {
        helper.setText(R.id.tv_title, item.title)
        helper.itemView.visibility = if (item.isShow) View.VISIBLE else View.GONE
        if (item.isExpand) {
            helper.getView<TextView>(R.id.tv_title)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0)
        } else helper.getView<TextView>(R.id.tv_title)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0)
    }

}
