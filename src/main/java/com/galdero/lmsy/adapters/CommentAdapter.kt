/*
 * Binds each comment with its avatar, name, time, content, an optional source line and a nested
 * reply list built by ReplyAdapter from item.response. The isShowBelong flag, set through
 * setShowBelong, is shared by all rows and read on every bind.
 */
package com.galdero.lmsy.adapters

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galdero.lmsy.R
import com.galdero.lmsy.data.Comment
import com.yc.lib.api.utils.ImageLoaderUtil

class CommentAdapter(layoutResId: Int, data: MutableList<Comment>) :
    BaseQuickAdapter<Comment, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    private var isShowBelong = false

    override fun convert(helper: BaseViewHolder, item: Comment) {

        // Only the row at layout position 0 lacks the divider. INVISIBLE keeps the divider's
        // space, so row heights stay the same.
        if (helper.layoutPosition == 0) {
            helper.getView<View>(R.id.view_comment_line).visibility = View.INVISIBLE
        } else {
            helper.getView<View>(R.id.view_comment_line).visibility = View.VISIBLE
        }

        ImageLoaderUtil.loadCircle(item.avatar, helper.getView<ImageView>(R.id.iv_comment_avatar), R.drawable.ic_default)
        helper.getView<TextView>(R.id.tv_comment_name).text = item.nick_name
        helper.getView<TextView>(R.id.tv_comment_time).text = item.created_at
        helper.getView<TextView>(R.id.tv_comment_content).text = item.content

        val recyclerReply: RecyclerView = helper.getView(R.id.recycler_reply)
        // A new layout manager and ReplyAdapter replace whatever the recycled holder showed for
        // its previous comment.
        recyclerReply.layoutManager = LinearLayoutManager(context)
        recyclerReply.adapter = ReplyAdapter(R.layout.item_comment_reply, item.response)

        // The source text is set when relative_child is non-empty and cleared otherwise. Whether it
        // shows depends only on isShowBelong.
        if (!TextUtils.isEmpty(item.relative_child)) {
            helper.getView<TextView>(R.id.tv_comment_from).text = "来自:" + item.relative_child
        } else {
            // Holders are reused, so this clearing matters: without it, a comment with no
            // relative_child would show the previous comment's source.
            helper.getView<TextView>(R.id.tv_comment_from).text = ""
        }

        if (isShowBelong) {
            helper.getView<TextView>(R.id.tv_comment_from).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tv_comment_from).visibility = View.INVISIBLE
        }


    }

    /**
     * 添加所属
     */
    fun setShowBelong(isShowBelong: Boolean) {
        // Rows already on screen keep their old visibility until they are bound again.
        this.isShowBelong = isShowBelong
    }
}
