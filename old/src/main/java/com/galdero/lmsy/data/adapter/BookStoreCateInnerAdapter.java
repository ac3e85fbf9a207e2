/*
 * Shows one category's entries as tiles with an icon and a title. Tapping a tile opens
 * BookStoreListActivity with the category title, the whole entry list as JSON and the index of the
 * tapped tile.
 */
package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.bookstore.BookStoreCatePojo;
import com.galdero.lmsy.ui.activity.BookStoreListActivity;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.List;

public class BookStoreCateInnerAdapter extends BaseQuickAdapter<BookStoreCatePojo.DataBean, BaseViewHolder> {
    private String title;
    private List<BookStoreCatePojo.DataBean> mList;

    public BookStoreCateInnerAdapter(String title, List<BookStoreCatePojo.DataBean> dataBeans) {
        super(R.layout.item_book_store_cate_inner, dataBeans);
        // Keeps the list so that a click can hand the full set of sibling entries, not just the
        // tapped one, to the next screen.
        mList = dataBeans;
        this.title = title;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BookStoreCatePojo.DataBean item) {
        helper.setText(R.id.title, "" + item.getTitle());

        Glide.with(mContext).load(item.getIcon()).apply(LTool.glideOptions(3)).into((AppCompatImageView) helper.getView(R.id.iv_cover));
        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that follow each other too quickly are dropped by Sys.isFastClick.
                if (Sys.isFastClick())
                    return;
                // The position is read when the tile is clicked, so it matches the tile's current
                // index in mList.
                BookStoreListActivity.start(title, JSON.toJSONString(mList), helper.getAdapterPosition());
            }
        });
    }


}
