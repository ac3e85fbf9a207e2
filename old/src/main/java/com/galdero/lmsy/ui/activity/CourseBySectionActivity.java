/*
 * Shows the videos of one section in a two-column staggered grid, ten at a time. The section
 * number comes from the TYPE extra and is sent as the section parameter on both refresh and
 * load-more. Both hand the item class, the endpoint and the parameters to the base class's counted
 * loaders.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.HomeListTwoAdapter;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.TreeMap;

public class CourseBySectionActivity extends BaseRecyclerViewActivity {

    private int mSection;

    /**
     * Starts from the application context in Sys, hence FLAG_ACTIVITY_NEW_TASK; the title goes in
     * the TITLE extra.
     */
    public static void start(int section, String title) {
        Intent intent = new Intent(Sys.context, CourseBySectionActivity.class);
        intent.putExtra("TYPE", section);
        intent.putExtra("TITLE", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_course_list;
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
    protected void intentParser() {
        // Falls back to section 4 when the extra is missing.
        mSection = getIntent().getIntExtra("TYPE", 4);

    }

    @Override
    protected void initView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the manager from moving items between columns on its own.
        // Invalidating span assignments on every scroll-state change clears the item-to-column
        // mapping, so the next layout places items afresh.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });

        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new HomeListTwoAdapter(1);
    }

    @Override
    protected void onDataRefresh() {
        TreeMap<String, String> params =new TreeMap<>();
        params.put("section", mSection+"");

        onCountRefresh(HomeListPojo.ContentDetailBean.class, "luoma/api/videos/videoLists", params);
    }

    @Override
    protected void onDataLoadMore() {
        // Uses the same parameters as a refresh; paging itself is left to onCountLoadMore.
        TreeMap<String, String> params =new TreeMap<>();
        params.put("section", mSection+"");

        onCountLoadMore(HomeListPojo.ContentDetailBean.class, "luoma/api/videos/videoLists", params);
    }

    @Override
    protected int getPageSize() {
        return 10;
    }


}
