/*
 * Fills each message-group row with a circular cover image, the group name, a preview of the
 * latest message from item.data and an unread marker. When data is null the row falls back to a
 * fixed placeholder text, a blank time and no marker.
 */
package com.galdero.lmsy.adapters

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.MsgCenter
import com.yc.lib.api.utils.ImageLoaderUtil

class MsgCenterAdapter(layoutResId: Int, data: MutableList<MsgCenter>) :
    BaseQuickAdapter<MsgCenter, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: MsgCenter) {
        ImageLoaderUtil.loadCircle(item.cover, helper.getView<ImageView>(R.id.iv_image_icon), R.mipmap.k12_logo)
        helper.getView<TextView>(R.id.tv_title)?.text = item.message_group
        // Every branch below sets content, time and the end drawable, so a recycled row never
        // shows stale values from another group.
        if (item.data != null) {
            helper.getView<TextView>(R.id.tv_content)?.text = if (!TextUtils.isEmpty(item.data?.content)) {
                item.data?.content
            } else {
                "暂无消息"
            }
            helper.getView<TextView>(R.id.tv_time)?.text = item.data?.push_time_zh
            // An is_read of 0 puts the circle_msg_tip drawable at the end of the content text as
            // the unread marker; any other value clears it.
            if (item.is_read == 0) {
                helper.getView<TextView>(R.id.tv_content)?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.resources.getDrawable(R.drawable.circle_msg_tip), null)
            } else {
                helper.getView<TextView>(R.id.tv_content)?.setCompoundDrawablesRelative(null, null, null, null)
            }
        } else {
            helper.getView<TextView>(R.id.tv_content)?.text = "暂无消息"
            helper.getView<TextView>(R.id.tv_time)?.text = ""
            helper.getView<TextView>(R.id.tv_content)?.setCompoundDrawablesRelative(null, null, null, null)
        }


    }
}
