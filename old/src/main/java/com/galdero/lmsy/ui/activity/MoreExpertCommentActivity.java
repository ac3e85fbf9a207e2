/*
 * Lists one expert's evaluations page by page, filling ImCommendAdapter with CommentTeacher items
 * through the base class's paging calls. intentParser reads the expert id first. Refresh and
 * load-more then send the same parameters to the same endpoint; only the base-class method they
 * call differs.
 */
package com.galdero.lmsy.ui.activity;

import android.view.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.ImCommendAdapter;
import com.galdero.lmsy.data.pojo.comment.CommentTeacher;

import java.util.TreeMap;

/**
 * Every evaluation of one expert, paged; opened from the expert's page with its extras ("ID").
 */
public class MoreExpertCommentActivity extends BaseRecyclerViewActivity {

    private int mExpertId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_more_expert_comment;
    }

    @Override
    protected int getPageSize() {
        // Ten items are asked for per page.
        return 10;
    }

    @Override
    protected void intentParser() {
        // A missing "ID" extra yields 0, which is then sent as expert_id "0".
        mExpertId = getIntent().getIntExtra("ID", 0);
        setTitle("全部评价");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new ImCommendAdapter();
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

    /**
     * A new map is built on every request from mExpertId, with application_id always "1", so
     * refresh and load-more page through the same expert.
     */
    private TreeMap<String, String> params() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("expert_id", String.valueOf(mExpertId));
        params.put("application_id", "1");
        return params;
    }

    @Override
    protected void onDataRefresh() {
        onCountRefresh(CommentTeacher.class, "expert/api/Evaluate/getEvaluateList", params());
    }

    @Override
    protected void onDataLoadMore() {
        onCountLoadMore(CommentTeacher.class, "expert/api/Evaluate/getEvaluateList", params());
    }
}
