/*
 * Shows each FunctionData as a button whose label is fultonTitle and whose background is red when
 * canTest is true and gray otherwise.
 */
package com.galdero.lmsy.adapters

import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.FunctionData

class FunctionAdapter(layoutResId: Int, data: MutableList<FunctionData>) :
    BaseQuickAdapter<FunctionData, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: FunctionData) {
        // Both branches set the color, so a recycled button never keeps the previous item's
        // background.
        if(item.canTest){
            helper.getView<Button>(R.id.btnCommit)?.setBackgroundColor(context.resources.getColor(R.color.color_red_ff2500))
        }else{
            helper.getView<Button>(R.id.btnCommit)?.setBackgroundColor(context.resources.getColor(R.color.color_gray_999))
        }
        helper.getView<Button>(R.id.btnCommit)?.text = item.fultonTitle

    }
}
