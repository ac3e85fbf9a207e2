/*
 * Shows book store categories in a refreshable list built by BaseRecyclerViewActivity. Both
 * refresh and load-more fetch luoma/api/categorys/show, parsed as BookStoreCatePojo, ten items per
 * page. The base class is told to refresh automatically and to show an empty view when there is
 * nothing to list. Each category row is rendered by BookStoreCateAdapter.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.view.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.BookStoreCateAdapter;
import com.galdero.lmsy.data.pojo.bookstore.BookStoreCatePojo;
import com.zgxyzx.nim.uikit.base.Sys;

public class BookStoreActivity extends BaseRecyclerViewActivity {
    private BookStoreCateAdapter adapter;

    public static void start() {
        Intent intent = new Intent(Sys.context, BookStoreActivity.class);
        intent.putExtra("TITLE", "逻马书城");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        // Reuses the activity_plan_list layout rather than a layout of its own.
        return R.layout.activity_plan_list;
    }

    @Override
    protected void intentParser() {

    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        adapter = new BookStoreCateAdapter(R.layout.item_book_store_cate);
        return adapter;
    }

    @Override
    protected void onDataRefresh() {
        // Refresh and load-more hit the same endpoint. onCountRefresh and onCountLoadMore decide
        // which page is requested.
        onCountRefresh(BookStoreCatePojo.class, "luoma/api/categorys/show");
    }

    @Override
    protected void onDataLoadMore() {
        onCountLoadMore(BookStoreCatePojo.class, "luoma/api/categorys/show");
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected boolean onMenuSelected(MenuItem item) {
        return false;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }

    @Override
    protected boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected void initView() {

    }
}
