// Stand-in for the com.zgxyzx IM UI kit of the older version, which no registry serves: called
// members only.
// A list page: the subclass gives its layout (with a RecyclerView and a SmartRefreshLayout) and
// adapter, and asks for pages of getPageSize() items; a short page ends the list.
package com.zgxyzx.nim.uikit.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zgxyzx.nim.uikit.base.Api;
import com.zgxyzx.nim.uikit.base.OnApiListCallback;

import java.util.List;
import java.util.TreeMap;

public abstract class BaseRvFragment extends Fragment {
    private BaseQuickAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private int page = 1;

    protected abstract int getContentViewId();

    protected abstract View initView(View rootView);

    protected abstract BaseQuickAdapter initAdapter();

    protected abstract void onDataRefresh();

    protected abstract void onDataLoadMore();

    protected int getPageSize() {
        return 20;
    }

    protected boolean needEmptyView() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getContentViewId(), container, false);
        initView(root);
        adapter = initAdapter();
        RecyclerView list = findChild(root, RecyclerView.class);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        if (needEmptyView()) {
            TextView empty = new TextView(getContext());
            empty.setText("暂无数据");
            adapter.setEmptyView(empty);
        }
        refreshLayout = findChild(root, SmartRefreshLayout.class);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout layout) {
                    onDataRefresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout layout) {
                    onDataLoadMore();
                }
            });
        }
        onDataRefresh();
        return root;
    }

    private static <V> V findChild(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = findChild(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected <T> void onCountRefresh(Class<T> cls, String path, TreeMap<String, String> params) {
        load(cls, path, params, 1);
    }

    protected <T> void onCountLoadMore(Class<T> cls, String path, TreeMap<String, String> params) {
        load(cls, path, params, page + 1);
    }

    @SuppressWarnings("unchecked")
    private <T> void load(Class<T> cls, String path, TreeMap<String, String> params, final int wanted) {
        params.put("page", String.valueOf(wanted));
        params.put("pagesize", String.valueOf(getPageSize()));
        Api.getPage(cls, path, params, new OnApiListCallback<T>() {
            @Override
            public void onList(List<T> list) {
                page = wanted;
                if (wanted == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                finish(list.size() < getPageSize());
            }

            @Override
            public void onError(int code, String err) {
                finish(false);
            }
        });
    }

    private void finish(boolean noMore) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        if (noMore) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}
