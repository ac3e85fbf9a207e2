/*
 * Fills a two-column grid with the courses of one module, refreshing and loading more from one
 * path with the module id as the only parameter. The overrides of BaseRecyclerViewActivity supply
 * the layout, page size, adapter and requests. intentParser stores type and id, and initAdapter
 * and params read them.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.HomeListTwoAdapter;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.TreeMap;

/**
 * Every course of one home module (its "more" button), two to a row, ten at a time.
 */
public class MoreCourseActivity extends BaseRecyclerViewActivity {

    private int mType;
    private int mModuleId;

    /**
     * The module's content type travels as "TYPE", its id as "ID" and its name as the title.
     */
    public static void start(int type, int moduleId, String moduleName) {
        Intent intent = new Intent(Sys.context, MoreCourseActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("ID", moduleId);
        intent.putExtra("TITLE", moduleName);
        // Android requires NEW_TASK when the starting context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected void intentParser() {
        // Without the extras, type falls back to 1 and the module id to 0.
        mType = getIntent().getIntExtra("TYPE", 1);
        mModuleId = getIntent().getIntExtra("ID", 0);
    }

    @Override
    protected void initView() {
        // Two columns, matching the two-to-a-row adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        // Reads mType, so intentParser has to have run before this.
        return new HomeListTwoAdapter(mType);
    }

    @Override
    protected int getMenuId() {
        return 0;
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
    protected boolean onMenuSelected(MenuItem item) {
        return false;
    }

    private TreeMap<String, String> params() {
        // A fresh map per call; refresh and load more send the same module_id and differ only in
        // which count method they call.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("module_id", String.valueOf(mModuleId));
        return params;
    }

    @Override
    protected void onDataRefresh() {
        // Items are converted to HomeListPojo.ContentDetailBean from the same path that load more
        // uses.
        onCountRefresh(HomeListPojo.ContentDetailBean.class, "luoma/api/videos/videoLists", params());
    }

    @Override
    protected void onDataLoadMore() {
        onCountLoadMore(HomeListPojo.ContentDetailBean.class, "luoma/api/videos/videoLists", params());
    }
}
