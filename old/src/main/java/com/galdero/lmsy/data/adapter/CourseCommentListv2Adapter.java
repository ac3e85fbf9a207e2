/*
 * Binds a flat list of comment items to three row layouts, chosen by the view type each item
 * reports. Type 1 shows one comment's nickname, text, time and avatar. Type 2 nests a vertical
 * list of the item's subordinate comments. Type 3 shows a "look more" link with the item's count,
 * and tapping it opens CommentDetailActivity with the whole item.
 */
package com.galdero.lmsy.data.adapter;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.comment.CommentPojo;
import com.galdero.lmsy.ui.activity.CommentDetailActivity;
import com.galdero.lmsy.utils.LTool;

import ddzx.lmsy.pay.liserners.PerfectClickListener;

import java.util.List;

public class CourseCommentListv2Adapter extends BaseMultiItemQuickAdapter<CommentPojo, BaseViewHolder> {


    /**
     * Each registered view type number is tied to one layout, so items must report 1, 2 or 3 to
     * match a case in convert.
     */
    public CourseCommentListv2Adapter(List data) {
        super(data);
        addItemType(1, R.layout.item_course_comment_list);
        addItemType(2, R.layout.item_comment_recycler_view_layout);
        addItemType(3, R.layout.item_comment_look_more);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentPojo item) {
        switch (holder.getItemViewType()) {
            case 1:
                // The empty-string prefix turns each field into text before it is set.
                holder.setText(R.id.tv_nickname, "" + item.getNick_name());
                holder.setText(R.id.tv_comment_content, "" + item.getContent());
                holder.setText(R.id.tv_time, "" + item.getCreated_at());
                Glide.with(mContext)
                        .load(item.getAvatar())
                        .apply(LTool.avatarOptions())
                        .into((AppCompatImageView) holder.getView(R.id.iv_avatar));
                break;
            case 2:
                // Both null and empty subordinate lists hide the nested list. Otherwise a new
                // layout manager and adapter are set on every bind. Nested scrolling is turned off
                // so the nested rows move with the outer list.
                if (item.getSubordinate() != null && item.getSubordinate().size() > 0) {
                    ((RecyclerView) holder.getView(R.id.recycle_comment)).setLayoutManager(new LinearLayoutManager(mContext));
                    ((RecyclerView) holder.getView(R.id.recycle_comment)).setNestedScrollingEnabled(false);
                    ((RecyclerView) holder.getView(R.id.recycle_comment)).setAdapter(new CourseCommentListAdapter(R.layout.item_course_comment_list, item.getSubordinate()));
                    holder.getView(R.id.recycle_comment).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.recycle_comment).setVisibility(View.GONE);

                }
                break;
            case 3:
                ((TextView) holder.getView(R.id.tv_loook_more)).setText(String.format(mContext.getString(R.string.commend_look_more), String.valueOf(item.getCount())));
                // The link shows only when the count is above 2, so a count of 3 shows it and 2
                // hides it. The divider shows for any positive count.
                holder.getView(R.id.tv_loook_more).setVisibility(item.getCount() > 2 ? View.VISIBLE : View.GONE);
                holder.getView(R.id.line).setVisibility(item.getCount() > 0 ? View.VISIBLE : View.GONE);
                // The listener is replaced on each bind so that it sends this row's item. The item
                // goes into the bundle as a Serializable under "pass_object".
                holder.getView(R.id.tv_loook_more).setOnClickListener(new PerfectClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Bundle args = new Bundle();
                        args.putSerializable("pass_object", item);
                        ActivityUtils.startActivity(args, CommentDetailActivity.class);
                    }
                });
                break;
        }
    }
}
