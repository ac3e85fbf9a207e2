/*
 * Binds each Banner message to a row with avatar, sender title, content, time and a read-status
 * icon. Rows with message_type 2 also show an HTML-styled link line and reply tips; other types
 * hide both.
 */
package com.galdero.lmsy.adapters

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Banner
import com.yc.lib.api.utils.ImageLoaderUtil

class MsgSubListAdapter(layoutResId: Int, data: MutableList<Banner>) :
    BaseQuickAdapter<Banner, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: Banner) {
        ImageLoaderUtil.loadCircle(item.avatar, helper.getView<ImageView>(R.id.iv_image_icon), R.mipmap.k12_logo)
        // The title falls back to item.title when nick_name is null or empty.
        helper.getView<TextView>(R.id.tv_title)?.text = if (!TextUtils.isEmpty(item.nick_name)) {
            item.nick_name
        } else {
            item.title
        }
        helper.getView<TextView>(R.id.tv_content)?.text = item.content
        helper.getView<TextView>(R.id.tv_time)?.text = item.push_time_zh
        if (item.is_read == 0) {
            helper.getView<ImageView>(R.id.iv_read_status)?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so read and unread rows stay
            // aligned.
            helper.getView<ImageView>(R.id.iv_read_status)?.visibility = View.INVISIBLE
        }
        // Builds two colored spans, jump_obj_zh then jump_title, separated by four non-breaking
        // spaces; the text is set for every message type, even when the view is hidden below.
        helper.getView<TextView>(R.id.tv_link_content)
            .setText(Html.fromHtml("${"<span style=\"color:#000000\">" + item.jump_obj_zh + "</span>"}${"&nbsp;&nbsp;&nbsp;&nbsp;" + "<span style=\"color:#FF4949\">" + item.jump_title + "</span>"}"))
        if (item.message_type == 2) {
            helper.getView<TextView>(R.id.tv_link_content).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_reply_tips).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_link_content).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_reply_tips).visibility = View.GONE
        }
    }
}
