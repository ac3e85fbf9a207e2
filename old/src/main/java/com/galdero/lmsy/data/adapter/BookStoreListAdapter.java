/*
 * Lists book store articles in one of two layouts, chosen by whether the item has a picture. Each
 * row shows the title and the read count, and a tap opens ArticleActivity with the item's id.
 */
package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.bookstore.BookStoreListPojo;
import com.galdero.lmsy.ui.activity.ArticleActivity;
import com.galdero.lmsy.utils.LTool;
import com.zgxyzx.nim.uikit.base.Sys;

public class BookStoreListAdapter extends BaseQuickAdapter<BookStoreListPojo, BaseViewHolder> {
    public BookStoreListAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<BookStoreListPojo>() {
            @Override
            protected int getItemType(BookStoreListPojo item) {
                // An empty pic selects the layout without an image; any other value selects the
                // layout with a cover.
                return !item.getPic().equals("") ? WITH_IMAGE : WITHOUT_IMAGE;
            }
        });
        // Each view type gets its own layout. Both layouts need title, read_count and btn_item
        // views, and the with-image layout also needs iv_cover.
        getMultiTypeDelegate()
                .registerItemType(WITHOUT_IMAGE, R.layout.item_home_list_one_without_image)
                .registerItemType(WITH_IMAGE, R.layout.item_home_list_one_with_image);
    }

    private final static int WITHOUT_IMAGE = 1;
    private final static int WITH_IMAGE = 2;

    @Override
    protected void convert(BaseViewHolder helper, final BookStoreListPojo item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.read_count, "阅读数 " + item.getView_count());
        // The cover is loaded only for the image layout, because only its view is cast to an image
        // view here.
        if (helper.getItemViewType() == WITH_IMAGE)
            Glide.with(mContext).load(item.getPic()).apply(LTool.defaultGlideOptions).into((AppCompatImageView) helper.getView(R.id.iv_cover));


        helper.getView(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that follow each other too quickly are dropped, so a double tap opens the
                // article only once.
                if (Sys.isFastClick())
                    return;
                ArticleActivity.start(item.getId());
            }
        });
    }


}
