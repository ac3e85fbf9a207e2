/*
 * Lists question titles from home content items in a layout chosen by the caller. A tap on a row
 * with a title opens that item's article, along with the type string given at construction.
 */
package com.galdero.lmsy.data.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.galdero.lmsy.ui.activity.ArticleActivity;

import java.util.List;

public class QuestionWallAdapter extends BaseQuickAdapter<HomeListPojo.ContentDetailBean, BaseViewHolder> {

    /**
     * Passed to ArticleActivity.start with each opened article id; it plays no part in drawing.
     */
    private String type;

    public QuestionWallAdapter(int layoutResId, String type, @Nullable List<HomeListPojo.ContentDetailBean> data) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListPojo.ContentDetailBean item) {
        // An item with a null or empty title gets an empty text and no click listener, so a recycled
        // row keeps nothing from its previous item.
        if (!TextUtils.isEmpty(item.getTitle())) {
            ((TextView) helper.getView(R.id.tv_question_item)).setText(item.getTitle());
            // The lambda captures this item, so the listener on a recycled row opens the row's
            // current item, not an earlier one.
            helper.getView(R.id.tv_question_item).setOnClickListener((v) -> {
                ArticleActivity.start(item.getId(), type);
            });
        } else {
            ((TextView) helper.getView(R.id.tv_question_item)).setText("");
            helper.getView(R.id.tv_question_item).setOnClickListener(null);
        }

    }
}
