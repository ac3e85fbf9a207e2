/*
 * List adapter that shows each school's sch_name in tv_address. The row whose name equals
 * mSelectData's name is painted red and all others black. LoadMoreModule enables the base
 * adapter's load-more paging.
 */
package com.galdero.lmsy.ui.widget

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.SchoolBean

class SchoolAdapter(layoutResId: Int, data: MutableList<SchoolBean>) : BaseQuickAdapter<SchoolBean, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    /**
     * Matching is by sch_name, so every row with the same name is highlighted. The list must be
     * refreshed after this changes before the colors update.
     */
    var mSelectData: SchoolBean? = null
    override fun convert(helper: BaseViewHolder, item: SchoolBean) {

        helper.getView<TextView>(R.id.tv_address).apply {
            text = item.sch_name
            // The text is reset to black first because view holders are reused and may still carry
            // red from an earlier row.
            this.setTextColor(resources.getColor(R.color.color_black_333))
            if (mSelectData != null){
                if (item.sch_name==mSelectData?.sch_name){
                    this.setTextColor(resources.getColor(R.color.color_red_ff2500))
                }

            }
        }


    }

}
