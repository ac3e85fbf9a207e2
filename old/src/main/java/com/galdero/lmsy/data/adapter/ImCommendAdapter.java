/*
 * Fills each teacher comment row from a CommentTeacher: avatar, student name, a five-star rating,
 * HTML-formatted remarks and creation time; empty text fields clear their views so a recycled row
 * shows nothing from an earlier comment.
 */
package com.galdero.lmsy.data.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.comment.CommentTeacher;
import com.galdero.lmsy.ui.custom.RatingBar;
import com.zgxyzx.nim.uikit.base.Sys;

public class ImCommendAdapter extends BaseQuickAdapter<CommentTeacher, BaseViewHolder> {

    public ImCommendAdapter(){
        super(R.layout.item_parent_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentTeacher item) {
        // Loads through the app-wide Sys.context instead of the adapter's context.
        Glide.with(Sys.context).load(item.pic_url).into((ImageView) helper.getView(R.id.iv_avatar));
        if (!TextUtils.isEmpty(item.student_username)) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.student_username);
        } else {
            ((TextView) helper.getView(R.id.tv_name)).setText("");
        }
        RatingBar ratingBar = helper.getView(R.id.rat_bar);
        // The bar is fixed at five stars on each bind, and item.score is then applied to it.
        ratingBar.setStarCount(5);
        ratingBar.setStar(item.score);
        // Remarks go through Html.fromHtml, so tags in them render as formatting rather than as
        // plain text.
        if (!TextUtils.isEmpty(item.remarks)) {
            ((TextView) helper.getView(R.id.tv_content)).setText(Html.fromHtml(item.remarks));
        } else {
            ((TextView) helper.getView(R.id.tv_content)).setText("");
        }

        if (!TextUtils.isEmpty(item.create_time)) {
            ((TextView) helper.getView(R.id.tv_time)).setText(item.create_time);
        } else {
            ((TextView) helper.getView(R.id.tv_time)).setText("");
        }
    }
}
