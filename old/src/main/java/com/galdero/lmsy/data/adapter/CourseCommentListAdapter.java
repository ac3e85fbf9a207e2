/*
 * Binds each comment record into a list row for a BaseQuickAdapter: nickname, content and time as
 * text, the avatar loaded through Glide, and a divider line whose visibility depends on which
 * constructor built the adapter.
 */
package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.comment.CommentPojo;
import com.galdero.lmsy.utils.LTool;

import java.util.List;

public class CourseCommentListAdapter extends BaseQuickAdapter<CommentPojo, BaseViewHolder> {
    private boolean isShowDivline = true;

    public CourseCommentListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CourseCommentListAdapter(int layoutResId, List<CommentPojo> data) {
        super(layoutResId, data);
        // Passing initial data hides the divider on every row, while the layout-only constructor
        // keeps it visible.
        isShowDivline = false;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentPojo item) {
        // The "" + prefix shows null fields as "null", and the avatar uses the avatar Glide
        // options.
        helper.setText(R.id.tv_nickname, "" + item.getNick_name());
        helper.setText(R.id.tv_comment_content, "" + item.getContent());
        helper.setText(R.id.tv_time, "" + item.getCreated_at());
        Glide.with(mContext).load(item.getAvatar()).apply(LTool.avatarOptions()).into((AppCompatImageView) helper.getView(R.id.iv_avatar));
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        helper.getView(R.id.line).setVisibility(isShowDivline ? View.VISIBLE : View.GONE);
    }

}
