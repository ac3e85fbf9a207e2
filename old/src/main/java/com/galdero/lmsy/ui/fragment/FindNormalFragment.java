/*
 * Shows a paged list of a category's content. initView reads the category from the "pass_object"
 * argument and puts its parent code and its own code into the query map as category_one and
 * category_two. Refresh and load-more both send that map to the categorycontent list endpoint
 * through the base class, 10 items per page, with an empty view requested.
 */
package com.galdero.lmsy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.HomeFindSubListAdapter;
import com.galdero.lmsy.data.fake.CategrayOne;
import com.galdero.lmsy.data.pojo.home.HomeListPojoInfo;

import java.util.TreeMap;

public class FindNormalFragment extends BaseRecyclerViewFragment {

    private HomeFindSubListAdapter adapter;
    private CategrayOne categrayOne;

    /**
     * Filled once in initView and reused for every request; empty codes are left out, so a
     * category with no codes sends no parameters.
     */
    TreeMap<String, String> map = new TreeMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected View initView(View mRootView) {
        // Assumes the arguments hold the category; otherwise the calls below throw a
        // NullPointerException.
        categrayOne = (CategrayOne) getArguments().getSerializable("pass_object");
        if (!TextUtils.isEmpty(categrayOne.getParentCode())) {
            map.put("category_one", categrayOne.getParentCode());
        }
        if (!TextUtils.isEmpty(categrayOne.getCode())) {
            map.put("category_two", categrayOne.getCode());
        }
        LogUtils.w("dyc----" + categrayOne.getName());
        return mRootView;
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        adapter = new HomeFindSubListAdapter();
        return adapter;
    }

    @Override
    protected void onDataRefresh() {
        onCountRefresh(HomeListPojoInfo.HomeListNormalItem.class, "luoma/api/categorycontent/lists", map);
    }

    @Override
    protected void onDataLoadMore() {
        onCountLoadMore(HomeListPojoInfo.HomeListNormalItem.class, "luoma/api/categorycontent/lists", map);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.base_recycler_view_layout;
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
