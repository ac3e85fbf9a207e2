package com.galdero.lmsy.adapters

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Service
import com.yc.lib.api.utils.ImageLoaderUtil

/**
 * The help centre's customer service entries (phone, WeChat, QQ, feedback); a tap is handled by
 * CustomeServiceAdapterConvertClickListener by the entry's id.
 */
class CustomeServiceAdapter(layoutResId: Int, data: MutableList<Service>) :
    BaseQuickAdapter<Service, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Service) {
        ImageLoaderUtil.loadNormal(item.icon, helper.getView<ImageView>(R.id.iv_icon), R.mipmap.k12_logo)
        helper.getView<TextView>(R.id.tv_title).text = item.title
        helper.itemView.setOnClickListener(CustomeServiceAdapterConvertClickListener(this, item))
    }
}
