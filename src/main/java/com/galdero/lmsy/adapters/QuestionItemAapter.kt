/*
 * Renders evaluation answer options as selectable buttons, reflecting each option's isSelected
 * flag in both the view's selected state and its background drawable.
 */
package com.galdero.lmsy.adapters

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.EvalutionOption
import com.yc.lib.api.ApiConfig

class QuestionItemAapter(layoutResId: Int, data: MutableList<EvalutionOption>) :
    BaseQuickAdapter<EvalutionOption, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: EvalutionOption) {
        // When ApiConfig reports debug, the option id is appended in angle brackets, so title A
        // with id 5 reads A<5>.
        if (ApiConfig.getDebug()) {
            helper.getView<TextView>(R.id.tv_option)!!.text = item.title.toString() + "<" + item.id + ">"
        } else {
            helper.getView<TextView>(R.id.tv_option)!!.text = item.title.toString()
        }

        // Both branches set the selected state and the background, so a reused view does not keep
        // the previous option's look.
        if (item.isSelected) {
            helper.getView<TextView>(R.id.tv_option)!!.isSelected = true
            helper.getView<TextView>(R.id.tv_option)!!.background = context.resources.getDrawable(R.drawable.shape_btn_enable_selector)

        } else {
            helper.getView<TextView>(R.id.tv_option)!!.isSelected = false
            helper.getView<TextView>(R.id.tv_option)!!.background = context.resources.getDrawable(R.drawable.shape_btn_enable_transe_selector)
        }
    }
}
