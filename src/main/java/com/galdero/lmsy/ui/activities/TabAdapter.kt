/*
 * Shows a caller-supplied list of strings, putting each item into the tv_tab TextView of the row
 * layout given by layoutResId.
 */
package com.galdero.lmsy.ui.activities

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R

class TabAdapter(
    layoutResId: Int,
    data: MutableList<String>?
) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<TextView>(R.id.tv_tab).text = item

    }
}
