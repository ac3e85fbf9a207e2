/*
 * Binds each Right to a privilege row, showing its title, its usage count, and an icon. The icon
 * is looked up from the right's id through ServiceIcon. LoadMoreModule adds load-more paging to
 * the list.
 */
package com.galdero.lmsy.adapters

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Right

/**
 * 服务权益适配器
 */

class ServicePrivilegeAdapter(data: MutableList<Right>?) :
    BaseQuickAdapter<Right, BaseViewHolder>(R.layout.item_privilege_service, data), LoadMoreModule {


    override fun convert(helper: BaseViewHolder, item: Right) {
        helper.setText(R.id.tv_title, item.title)
        // When the used value is null or blank, only the total is shown. Otherwise the row shows
        // "used/total", so used 2 and total 5 show as 2/5.
        helper.setText(
            R.id.tv_times,
            if (item.used_right_number_value.isNullOrBlank())
                item.total_right_number_value
            else
                "${item.used_right_number_value}/${item.total_right_number_value}"
        )
        helper.getView<ImageView>(R.id.iv_cover).setImageResource(ServiceIcon.getResource(item.id) )
    }
}
