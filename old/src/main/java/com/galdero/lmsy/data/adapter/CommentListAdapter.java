/*
 * Shows comments with the commented item's cover, title and money label, and the commenter's
 * avatar, nickname, text and time. Tapping a row opens the commented item, with the screen chosen
 * by the item's type.
 */
package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.comment.CommentPojo;
import com.galdero.lmsy.ui.activity.ArticleActivity;
import com.galdero.lmsy.ui.activity.CourseActivity;
import com.galdero.lmsy.utils.LTool;

public class CommentListAdapter extends BaseQuickAdapter<CommentPojo, BaseViewHolder> {

    public CommentListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentPojo item) {
        // Concatenating with "" turns each value into a String, so any field type is shown as text
        // and a null shows as "null".
        helper.setText(R.id.tv_title, "" + item.getTitle());
        helper.setText(R.id.tv_label, "" + item.getMoney());
        helper.setText(R.id.tv_nickname, "" + item.getNick_name());
        helper.setText(R.id.tv_comment_content, "" + item.getContent());
        helper.setText(R.id.tv_time, "" + item.getCreated_at());
        Glide.with(mContext).load(item.getPic_url()).apply(LTool.defaultGlideOptions).into((AppCompatImageView) helper.getView(R.id.iv_cover));
        Glide.with(mContext).load(item.getAvatar()).apply(LTool.avatarOptions()).into((AppCompatImageView) helper.getView(R.id.iv_avatar));

        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1 and 2 both open CourseActivity and pass the type along, and type 4 opens
                // ArticleActivity by relative id. Any other type, such as 3, does nothing when
                // tapped.
                if (item.getType() == 1) {
                    CourseActivity.start(item.getType(), item.getRelative_id(), item.getPic_url(), item.getTitle());
                } else if (item.getType() == 2) {
                    CourseActivity.start(item.getType(), item.getRelative_id(), item.getPic_url(), item.getTitle());
                } else if (item.getType() == 4) {
                    ArticleActivity.start(item.getRelative_id());
                }
            }
        });
    }

}
