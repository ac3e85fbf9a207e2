/*
 * Binds each book store category to a row that holds its title and a nested four-column grid of
 * its entries, which BookStoreCateInnerAdapter fills.
 */
package com.galdero.lmsy.data.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.bookstore.BookStoreCatePojo;

public class BookStoreCateAdapter extends BaseQuickAdapter<BookStoreCatePojo, BaseViewHolder> {

    public BookStoreCateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookStoreCatePojo item) {
        helper.setText(R.id.title, "" + item.getTitle());

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Scrolling is switched off in both directions, so the grid lays out every cell and the
        // outer list does the scrolling. A new manager and a new inner adapter are created on
        // every bind.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        BookStoreCateInnerAdapter adapter = new BookStoreCateInnerAdapter(item.getTitle(), item.getData());
        recyclerView.setAdapter(adapter);
    }

}
