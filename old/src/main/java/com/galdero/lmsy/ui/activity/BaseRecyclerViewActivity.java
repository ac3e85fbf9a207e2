/*
 * Base screen for a paged, pull-to-refresh list built on a SmartRefreshLayout and a
 * BaseQuickAdapter. onCreate sets the subclass's layout, parses the intent and sets up the toolbar
 * and title. It then wires the refresh and load-more gestures to the subclass's onDataRefresh and
 * onDataLoadMore and installs the adapter. Subclasses implement those hooks by calling
 * onRefresh/onLoadMore or their count-list variants, which request one page with page and pagesize
 * parameters and then replace or append the adapter data. mPage holds the last page loaded, and
 * the size of each returned page decides whether load-more stays open.
 */
package com.galdero.lmsy.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.api.base.Api;
import com.galdero.api.base.ApiBaseCountList;
import com.galdero.api.base.OnApiCountListCallback;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.lmsy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.ui.custom.AutoLoadRecyclerView;
import com.zgxyzx.nim.uikit.common.activity.UI;
import com.zgxyzx.nim.uikit.common.util.string.StringUtil;

import java.util.List;
import java.util.TreeMap;

public abstract class BaseRecyclerViewActivity extends UI {
  public SmartRefreshLayout refreshLayout;
  public AutoLoadRecyclerView recyclerView;
  public BaseQuickAdapter mAdapter;
  /**
   * Last page loaded, starting at 1; load-more requests mPage + 1, and the value only advances
   * when a response arrives.
   */
  public int mPage = 1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initRv looks up the refresh layout and list, and intentParser
    // runs before the adapter and views are created.
    setContentView(getContentViewId());
    intentParser();
    setToolBar(R.id.toolbar, new NimToolBarOptions());
    setTopTitle();
    initRv();
    initView();
  }

  private void initRv() {
    refreshLayout = findViewById(R.id.refreshLayout);
    recyclerView = findViewById(R.id.recyclerView);

    // Both views come from the shared list layout include; a layout without either one stops
    // creation here with an exception instead of failing later.
    if (refreshLayout == null || recyclerView == null) {
      throw new NullPointerException("请引入 <include layout=\"@layout/base_recycler_view\"/>");
    }

    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onDataRefresh();
        // Refresh is marked finished as soon as onDataRefresh returns, not when its request
        // completes, and load-more is reopened so further pages can be loaded.
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
      }
    });

    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onDataLoadMore();
      }
    });

    // The adapter is installed before autoRefresh, so the first refresh finds mAdapter set;
    // loadData and loadCountData send no request while it is null.
    setAdapter();

    if (isAutoRefresh()) {
      refreshLayout.autoRefresh();
    }
  }

  private void setAdapter() {
    mAdapter = initAdapter();
    if (mAdapter != null) {
      if (needEmptyView()) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.base_empty_view, null);
        AppCompatImageView emptyView = view.findViewById(R.id.btn_empty);
        // The empty-state image depends on Sys.isRomaCareer(), and tapping the empty view starts a
        // refresh unless Sys.isFastClick() reports a rapid repeat.
        emptyView.setImageResource(Sys.isRomaCareer() ? R.drawable.nim_messages_list_empty_bg_lm:R.drawable.nim_messages_list_empty_bg);
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (Sys.isFastClick())return;
            refreshLayout.autoRefresh();
          }
        });
        mAdapter.setEmptyView(view);
      }
      if (recyclerView != null) {
        recyclerView.setAdapter(mAdapter);
      }
    }
  }

  // 初始化顶部标题
  private void setTopTitle() {
    String title = getIntent().getStringExtra("TITLE");
    if (!StringUtil.isEmpty(title)) {
      setTopTitle(title);
    }
  }

  public void setTopTitle(String topTitle) {
    setTitle(topTitle);
  }

  public void setTopTitle(int resId) {
    setTopTitle(getResources().getString(resId));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // A menu id of 0 means no menu is inflated.
    if (getMenuId() != 0) {
      getMenuInflater().inflate(getMenuId(), menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every menu selection goes to the subclass, and its return value is passed to the framework
    // in place of the superclass result.
    return onMenuSelected(item);
  }

  protected abstract int getContentViewId();

  protected abstract int getPageSize();

  protected abstract void intentParser();

  protected abstract void initView();

  protected abstract BaseQuickAdapter initAdapter();

  protected abstract int getMenuId();

  protected abstract boolean needEmptyView();

  protected abstract boolean isAutoRefresh();

  protected abstract boolean onMenuSelected(MenuItem item);

  protected abstract void onDataRefresh();

  protected abstract void onDataLoadMore();

  // 统计列表加载相关代码
  public <T> void onCountRefresh(final Class<T> clazz, String url, TreeMap<String, String> params) {
    loadCountData(clazz, url, params, 1, true);
  }

  public <T> void onCountRefresh(final Class<T> clazz, String url) {
    loadCountData(clazz, url, new TreeMap<String, String>(), 1, true);
  }

  public <T> void onCountLoadMore(final Class<T> clazz, String url, TreeMap<String, String> params) {
    loadCountData(clazz, url, params, mPage + 1, false);
  }

  public <T> void onCountLoadMore(final Class<T> clazz, String url) {
    loadCountData(clazz, url, new TreeMap<String, String>(), mPage + 1, false);
  }

  private <T> void loadCountData(final Class<T> clazz, String url, TreeMap<String, String> params, final int page, final boolean isRefresh) {
    if (mAdapter == null)
      return;

    // These keys are written into the caller's map, so a map reused across calls still holds the
    // previous page and pagesize until they are overwritten here.
    params.put("pagesize", getPageSize() + "");
    params.put("page", page + "");

    Api.getCountList(clazz, url, params, new OnApiCountListCallback<T>() {
      @Override public void onList(List<T> list, ApiBaseCountList.DataBean countData) {
        if (isRefresh) {
          // A refresh replaces the whole list with the first page; load-more appends to it.
          mAdapter.getData().clear();
          mAdapter.setNewData(list);
        } else {
          mAdapter.addData(list);
        }

        mPage = page;

        // A full page keeps load-more open and a shorter one marks the end: with a page size of
        // 10, a list of 10 items allows another load, while 7 items shows no more data.
        if (list.size() >= pageSize()) {
          refreshLayout.finishLoadMore();
        } else {
          refreshLayout.finishLoadMoreWithNoMoreData();
        }
      }

      @Override public void onError(int code, String errorMsg) {
        // On error the list keeps its data and mPage is unchanged, but load-more stays closed
        // until the next refresh calls setNoMoreData(false).
        refreshLayout.finishLoadMoreWithNoMoreData();
      }
    });
  }

  // 普通列表
  public <T> void onRefresh(final Class<T> clazz, String url, TreeMap<String, String> params) {
    loadData(clazz, url, params, 1, true);
  }

  public <T> void onRefresh(final Class<T> clazz, String url) {
    loadData(clazz, url, new TreeMap<String, String>(), 1, true);
  }

  public <T> void onLoadMore(final Class<T> clazz, String url, TreeMap<String, String> params) {
    loadData(clazz, url, params, mPage + 1, false);
  }

  public <T> void onLoadMore(final Class<T> clazz, String url) {
    loadData(clazz, url, new TreeMap<String, String>(), mPage + 1, false);
  }

  private <T> void loadData(final Class<T> clazz, String url, TreeMap<String, String> params, final int page, final boolean isRefresh) {
    if (mAdapter == null)
      return;

    params.put("pagesize", getPageSize() + "");
    params.put("page", page + "");

    Api.getList(clazz, url, params, new OnApiListCallback<T>() {
      @Override
      public void onList(List<T> list) {
        if (isRefresh) {
          mAdapter.setNewData(list);
          Sys.out("isRefresh = " + isRefresh);
        } else {
          mAdapter.addData(list);
        }

        // mPage moves to the page just loaded, so a successful load-more after page 2 sets it to
        // 3; a failed request leaves it unchanged.
        mPage = page;

        if (list.size() >= pageSize()) {
          refreshLayout.finishLoadMore();
        } else {
          refreshLayout.finishLoadMoreWithNoMoreData();
        }
      }

      @Override
      public void onError(int code, String errorMsg) {
        refreshLayout.finishLoadMoreWithNoMoreData();
      }
    });
  }

  public int pageSize() {
    // A subclass returning 0 is treated as 10 for the end-of-list check; any other value is used
    // as it is.
    return getPageSize() == 0 ? 10 : getPageSize();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Each resumed screen is reported as a page start under its class's canonical name, paired
    // with the page end sent in onPause.
    JAnalyticsInterface.onPageStart(getApplicationContext(), getClass().getCanonicalName());
  }

  @Override
  protected void onPause() {
    super.onPause();
    JAnalyticsInterface.onPageEnd(getApplicationContext(), getClass().getCanonicalName());
  }
}
