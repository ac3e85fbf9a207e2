/*
 * Shows the profile values held in ConfigHelper's config (avatar, nickname and phone) above a
 * paged list of comments fetched from "luoma/api/users/comments". onCreate binds the views,
 * registers with EventBus, fills the header, and builds the list; the final autoRefresh in initRv
 * triggers the first request. A refresh asks for page 1 and replaces the adapter data, while
 * load-more asks for mPage + 1 and appends, and mPage advances only when a response arrives. A
 * page shorter than mPageSize switches load-more off until the next pull refresh. An ActivityEvent
 * named "USER_INFO_CHANGED" re-reads the header, and onDestroy undoes the EventBus registration
 * made in onCreate.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.api.base.Api;
import com.galdero.api.base.ApiBaseCountList;
import com.galdero.api.base.OnApiCountListCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.CommentListAdapter;
import com.galdero.lmsy.data.pojo.comment.CommentPojo;
import com.galdero.lmsy.utils.LTool;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;
import com.zgxyzx.nim.uikit.base.ui.custom.AutoLoadRecyclerView;
import com.zgxyzx.nim.uikit.common.activity.ToolBarOptions;
import com.zgxyzx.nim.uikit.common.activity.UI;

import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProfileActivity extends UI {
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_avatar)
    AppCompatImageView ivAvatar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.recyclerView)
    AutoLoadRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_edit)
    TextView btnEdit;

    /**
     * Holds the comment rows; it is created in setAdapter, and loadData returns early while it is
     * still null.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * Sys.context may not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to start an
     * activity from such a context.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, MyProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        EventBus.getDefault().register(this);
        // The cast requires layoutBack's parent to be a RelativeLayout; the top margin of one
        // status-bar height keeps the back button below the status bar once ImmersionBar is
        // initialised.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutBack.getLayoutParams();
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
        layoutBack.setLayoutParams(params);
        setToolBar(R.id.toolbar, new ToolBarOptions());
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps for which Sys.isFastClick() returns true are dropped before the editor is
                // opened.
                if (Sys.isFastClick()) {
                    return;
                }
                EditProfileActivity.start();
            }
        });
        setInfo();
        initRv();
    }

    /**
     * 设置信息
     */
    private void setInfo() {
        // Each value is read from ConfigHelper.getConfig() at call time, so calling this again
        // after the config changes shows the new values; onVip relies on this.
        setAvatar(ConfigHelper.getConfig().getAvatar());
        tvNickName.setText(ConfigHelper.getConfig().getNickName());
        tvPhone.setText(ConfigHelper.getConfig().getPhone());
    }

    /**
     * 初始化列表
     */
    private void initRv() {
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 is requested with an empty parameter map, and finishRefresh runs right
                // after the request is issued rather than in the callback. setNoMoreData(false)
                // turns load-more back on after an earlier short page or error turned it off.
                onCountRefresh(CommentPojo.class, "luoma/api/users/comments");
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onCountLoadMore(CommentPojo.class, "luoma/api/users/comments");
            }
        });
        // The adapter must exist before autoRefresh fires the refresh listener, because the
        // response callback writes into mAdapter.
        setAdapter();
        refreshLayout.autoRefresh();
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        mAdapter = new CommentListAdapter(R.layout.item_comment_list);
        if (mAdapter != null) {
            // The empty view is inflated without a parent and stays visible until rows arrive;
            // tapping it starts another refresh. Its image depends on Sys.isRomaCareer().
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.base_empty_view, null);
            AppCompatImageView appCompatImageView = view.findViewById(R.id.btn_empty);
            appCompatImageView.setImageResource(Sys.isRomaCareer() ? R.drawable.nim_messages_list_empty_bg_lm : R.drawable.nim_messages_list_empty_bg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) {
                        return;
                    }
                    refreshLayout.autoRefresh();
                }
            });
            //默认显示空布局
            mAdapter.setEmptyView(view);
            if (recyclerView != null) {
                recyclerView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Pairs with the register call in onCreate; without it the bus keeps a reference to the
        // destroyed activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    private void setAvatar(String url) {
        // The request is built from the application context, so Glide ties it to the application's
        // lifetime rather than to this activity's.
        Glide.with(Objects.requireNonNull(getApplicationContext())).load(url).apply(LTool.avatarOptions()).into(ivAvatar);
    }

    /**
     * 数据刷新
     */
    public <T> void onCountRefresh(Class<T> tClass, String url, TreeMap<String, String> map) {
        // Starts at page 1 with the caller's map; isRefresh true makes the response replace the
        // list.
        loadCountData(tClass, url, map, 1, true);
    }

    /**
     * 数据刷新
     */
    public <T> void onCountRefresh(Class<T> tClass, String url) {
        loadCountData(tClass, url, new TreeMap<>(), 1, true);
    }

    /**
     * The last page loaded successfully. For example, after a refresh it is 1 and load-more asks
     * for 2; if that request fails it stays 1, so the next load-more asks for 2 again.
     */
    public int mPage = 1;
    /**
     * Sent as "pagesize" and also used as the threshold that decides whether another page may
     * exist.
     */
    private int mPageSize = 5;

    public <T> void onCountLoadMore(Class<T> tClass, String url, TreeMap<String, String> map) {
        loadCountData(tClass, url, map, mPage + 1, false);
    }

    public <T> void onCountLoadMore(Class<T> tClass, String url) {
        loadCountData(tClass, url, new TreeMap<>(), mPage + 1, false);
    }

    private <T> void loadCountData(Class<T> tClass, String url, TreeMap<String, String> map, final int page, boolean isRefresh) {
        // Writes into the map passed in, so a caller's map ends up holding the paging keys; for
        // page 3 it becomes {page=3, pagesize=5}.
        map.put("pagesize", mPageSize + "");
        map.put("page", page + "");
        Api.getCountList(tClass, url, map, new OnApiCountListCallback<T>() {
            @Override
            public void onList(List<T> result, ApiBaseCountList.DataBean bean) {
                // On refresh the old rows are cleared before setNewData; on load-more the result
                // is appended after the existing rows.
                if (isRefresh) {
                    mAdapter.getData().clear();
                    mAdapter.setNewData(result);
                } else {
                    mAdapter.addData(result);
                }

                mPage = page;
                // A full page of 5 leaves load-more enabled, and 3 items ends it; when the last
                // page holds exactly 5 items, one more request is made before a short or empty
                // page ends paging.
                if (result.size() >= mPageSize) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Any error ends load-more and leaves mPage unchanged; only a pull refresh turns
                // it back on.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /**
     * These overloads go through loadData, which works like loadCountData but first checks that
     * the adapter exists.
     */
    public <T> void onRefresh(Class<T> tClass, String url, TreeMap<String, String> map) {
        loadData(tClass, url, map, 1, true);
    }

    public <T> void onRefresh(Class<T> tClass, String url) {
        loadData(tClass, url, new TreeMap<>(), 1, true);
    }

    public <T> void onLoadMore(Class<T> tClass, String url, TreeMap<String, String> map) {
        loadData(tClass, url, map, mPage + 1, false);
    }

    public <T> void onLoadMore(Class<T> tClass, String url) {
        loadData(tClass, url, new TreeMap<>(), mPage + 1, false);
    }

    private <T> void loadData(Class<T> tClass, String url, TreeMap<String, String> map, final int page, boolean isRefresh) {
        // Returns before the map is changed or any request is made.
        if (mAdapter == null) {
            return;
        }
        map.put("pagesize", mPageSize + "");
        map.put("page", page + "");
        Api.getCountList(tClass, url, map, new OnApiCountListCallback<T>() {
            @Override
            public void onList(List<T> result, ApiBaseCountList.DataBean bean) {
                if (isRefresh) {
                    mAdapter.getData().clear();
                    mAdapter.setNewData(result);
                } else {
                    mAdapter.addData(result);
                }

                mPage = page;
                if (result.size() >= mPageSize) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVip(ActivityEvent closeEvent) {
        // The null check guards the event itself; only the "USER_INFO_CHANGED" name reloads the
        // header. The MAIN thread mode runs this on the UI thread, so setInfo can update views.
        if (closeEvent != null && closeEvent.getClassName().equals("USER_INFO_CHANGED")) {
            setInfo();
        }
    }
}
