/*
 * Single-choice list adapter that shows each DictBean's attribute_value. The entry whose value
 * equals mSelectData's is painted red.
 */
package com.galdero.lmsy.ui.widget

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.DictBean

class SingleAdapter(layoutResId: Int,data:MutableList<DictBean>) : BaseQuickAdapter<DictBean, BaseViewHolder>(layoutResId, data){

    /**
     * Matching is by attribute_value, so entries that share a value are all highlighted. Setting
     * this needs a list refresh before the colors change.
     */
    var mSelectData:DictBean?=null
    override fun convert(helper: BaseViewHolder, item: DictBean) {

        helper.getView<TextView>(R.id.tv_address).apply {
            text=item.attribute_value
            // Black is set first so that a recycled holder does not keep an earlier row's red.
            this.setTextColor(resources.getColor(R.color.color_black_333))
            if (mSelectData != null) {
                if (item.attribute_value == mSelectData?.attribute_value) {
                    this.setTextColor(resources.getColor(R.color.color_red_ff2500))
                }
            }
        }


    }

}
