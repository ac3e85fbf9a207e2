/*
 * Binds replies to a comment. The time and content are shown as given, and the replier's nick_name
 * is formatted into the someone_reply string resource.
 */
package com.galdero.lmsy.adapters

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Comment

class ReplyAdapter(layoutResId: Int, data: MutableList<Comment>?) :
    BaseQuickAdapter<Comment, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: Comment) {
        helper.getView<TextView>(R.id.tv_reply_time)?.text = item.created_at
        helper.getView<TextView>(R.id.tv_reply_content)?.text = item.content
        helper.getView<TextView>(R.id.tv_comment_name)?.text =
            String.format(context.getString(R.string.someone_reply), item.nick_name)
    }
}
