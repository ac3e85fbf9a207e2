/*
 * Lists the articles of one book store category, 10 per page. The category id comes from the "ID"
 * argument, and both refresh and load-more send it as category_id to the articles endpoint through
 * the base class.
 */
package com.galdero.lmsy.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.BookStoreListAdapter;
import com.galdero.lmsy.data.pojo.bookstore.BookStoreListPojo;

import java.util.TreeMap;

public class TabBookStoreListFragment extends BaseRecyclerViewFragment {

    private BookStoreListAdapter adapter;
    private int mId;

    @Override
    protected View initView(View mRootView) {
        if (getArguments() != null) {
            // With no arguments or no "ID" entry the id stays 0, which is then sent as category_id
            // "0".
            mId = getArguments().getInt("ID", 0);
        }
        return mRootView;
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        adapter = new BookStoreListAdapter();
        return adapter;
    }

    @Override
    protected void onDataRefresh() {
        // A new map is built on each call, holding only the category id.
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("category_id", "" + mId);
        onCountRefresh(BookStoreListPojo.class, "luoma/api/articles/show", maps);
    }

    @Override
    protected void onDataLoadMore() {
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("category_id", "" + mId);
        onCountLoadMore(BookStoreListPojo.class, "luoma/api/articles/show", maps);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.base_recycler_view_layout_with_padding;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }
}
