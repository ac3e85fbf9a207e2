/*
 * Binds each EvalutionReportItem to a row layout passed in by the caller. The row shows the cover,
 * title and evaluation time, plus a tag that shows whether the report is unlocked.
 */
package com.galdero.lmsy.adapters

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.EvalutionReportItem
import com.yc.lib.api.utils.ImageLoaderUtil

class EvalutionReportAapter constructor(layout: Int, data: MutableList<EvalutionReportItem>) :
    BaseQuickAdapter<EvalutionReportItem, BaseViewHolder>(layout, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: EvalutionReportItem) {

        ImageLoaderUtil.loadNormal(
            item.covers,
            helper.getView<ImageView>(R.id.iv_course_avatar),
            R.drawable.bg_default
        )
        helper.getView<TextView>(R.id.tv_title).text = item.titles
        helper.getView<TextView>(R.id.tv_time).text = item.evaluation_time
        // Only is_watch equal to 1 counts as unlocked, and any other value gets the locked text
        // and shape. Both branches set the text and the background, so a recycled row never keeps
        // the previous row's tag.
        if (item.is_watch == 1) {
            helper.getView<TextView>(R.id.tv_tag).text = "已解锁"
            helper.getView<TextView>(R.id.tv_tag).background =
                context.resources.getDrawable(R.drawable.shape_evalution_unlock)
        } else {
            helper.getView<TextView>(R.id.tv_tag).text = "未解锁"
            helper.getView<TextView>(R.id.tv_tag).background =
                context.resources.getDrawable(R.drawable.shape_evalution_lock)
        }
    }
}
