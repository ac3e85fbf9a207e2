/*
 * Lists SpecailType entries by spe_name, each with a "look" label whose visibility follows one
 * adapter-wide hide flag.
 */
package com.galdero.lmsy.adapters

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.SpecailType

class ContrastSpeicalAdapter(layoutResId: Int, data: MutableList<SpecailType>) :
    BaseQuickAdapter<SpecailType, BaseViewHolder>(layoutResId, data), LoadMoreModule {


    private var hide = false

    override fun convert(helper: BaseViewHolder, item: SpecailType) {
        helper.getView<TextView>(R.id.tv_title).text = item.spe_name
        // INVISIBLE, unlike GONE, keeps the label's space, so the row layout stays the same
        // whether or not the label is hidden.
        helper.getView<TextView>(R.id.tv_look).visibility = if (hide) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 设置是否隐藏查看按钮
     */
    fun setHideAction(hide: Boolean) {
        // The flag is read in convert, so rows that are already bound change only after they are
        // bound again.
        this.hide = hide

    }

}
