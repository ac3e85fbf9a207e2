/*
 * Binds VipItemInfo rows with a title, a formatted original price and a cover image, and can also
 * show a subtitle and an introduction. The isShow flag is shared by all rows and is read only
 * while a row is bound. So showBriefTips has to be called before binding, or be followed by a
 * refresh, for rows on screen to change.
 */
package com.galdero.lmsy.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.VipItemInfo
import com.yc.lib.api.utils.ImageLoaderUtil

/**
 * Vip interest列表的适配器
 */

class VipAdapter(layoutResId: Int, data: MutableList<VipItemInfo>?) :
    BaseQuickAdapter<VipItemInfo, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * Starts as false, so the briefs stay out of view until showBriefTips(true) is called.
     */
    private var isShow = false

    override fun convert(helper: BaseViewHolder, item: VipItemInfo) {
        helper.getView<TextView>(R.id.tv_title)?.let {
            it.text = item.title
        }

        helper.getView<TextView>(R.id.tv_price)?.let {
            it.text =  String.format(context.getString(R.string.money_kind, item.original_price))
        }
        ImageLoaderUtil.loadNormal(  item.cover,helper.getView<ImageView>(R.id.iv_cover),R.drawable.bg_default)
        // When isShow is false, nothing here changes visibility. sub_title and sub_brief then keep
        // the visibility the layout or an earlier bind gave them.
        if(isShow){
            helper.getView<View>(R.id.sub_title)?.let {
                it.visibility = View.VISIBLE
            }
            helper.getView<TextView>(R.id.sub_brief)?.let {
                it.visibility = View.VISIBLE
            }

            helper.getView<TextView>(R.id.sub_brief)?.let {
                it.text = item.introduce
            }
        }
    }

    /**
     * 设置是否显示简介
     */
    fun showBriefTips(isShow: Boolean) {
        this.isShow = isShow
    }

}
