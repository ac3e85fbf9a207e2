/*
 * Binds each Right to the fixed item_privilege_evalution row layout, showing its title, a usage
 * count and its cover image.
 */
package com.galdero.lmsy.adapters

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Right
import com.yc.lib.api.utils.ImageLoaderUtil

class EvaluationPrivilegeAdapter constructor(data: MutableList<Right>) :
    BaseQuickAdapter<Right, BaseViewHolder>(R.layout.item_privilege_evalution, data),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: Right) {
        helper.setText(R.id.tv_name, item.title)
        helper.setText(
            R.id.tv_times,
            if (item.used_right_number_value.isNullOrBlank()) {
                // With no used value, only the total is shown. Otherwise the two are joined, so
                // used "2" and total "5" show "2/5".
                item.total_right_number_value
            } else {
                "${item.used_right_number_value}/${item.total_right_number_value}"
            }
        )
        ImageLoaderUtil.loadNormal(
            context,
            item.cover,
            helper.getView<ImageView>(R.id.iv_evalution_bg),
            R.drawable.bg_default
        )
    }
}
