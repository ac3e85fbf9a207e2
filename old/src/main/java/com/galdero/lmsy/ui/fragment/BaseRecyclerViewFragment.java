/*
 * Provides a base fragment that shows a paged list inside a pull-to-refresh layout and fetches its
 * pages over HTTP. Setup is lazy: onActivityCreated and the first visible hint each call
 * initPrepare, and only the second of those calls wires the layout manager, listeners and adapter,
 * then starts a refresh. A pull calls the subclass's onDataRefresh and a load-more calls
 * onDataLoadMore, which are expected to call one of the public refresh or load-more helpers. Those
 * helpers request page 1 or page mPage + 1, fill the shared adapter from the response, record the
 * page in mPage and tell the refresh layout whether more pages remain.
 */
package com.galdero.lmsy.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.api.base.Api;
import com.galdero.api.base.ApiBaseCountList;
import com.galdero.api.base.ApiBaseList;
import com.galdero.api.base.OnApiCountListCallback;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.ui.custom.AutoLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Subclasses supply the layout, adapter, page size and the two data hooks, and the layout must
 * contain views with the ids refreshLayout and recyclerView.
 */
public abstract class BaseRecyclerViewFragment extends Fragment {
    /**
     * Last page loaded successfully; it changes only in a loader's success callback, so after a
     * failed load-more the next attempt asks for the same page again.
     */
    public int mPage = 1;
    public SmartRefreshLayout refreshLayout;
    public AutoLoadRecyclerView recyclerView;
    /**
     * Flags that let onResume skip its first call and let setUserVisibleHint tell the first
     * visible or invisible call apart from later ones.
     */
    private boolean isFirstResume = true;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    /**
     * Set by the first initPrepare call; the second call finds it true and runs onFirstVisible.
     */
    private boolean isPrepared;
    /**
     * Built by initAdapter in setAdapter; every loader returns early while it is null, so no
     * request goes out before setup.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Captured in onCreateView and later used to inflate the empty view and build the layout
     * manager.
     */
    private Context context;

    public BaseRecyclerViewFragment() {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One of the two initPrepare calls, the other being the first setUserVisibleHint(true);
        // either may come first.
        initPrepare();
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * May return null, in which case nothing is attached to the list and every loader does
     * nothing.
     */
    protected abstract BaseQuickAdapter initAdapter();

    /**
     * When true, setAdapter attaches an empty view that starts a refresh when tapped.
     */
    protected abstract boolean needEmptyView();

    /**
     * Receives the inflated view after refreshLayout and recyclerView have been looked up, and
     * returns the view the fragment shows.
     */
    protected abstract View initView(View view);

    protected abstract int getContentViewId();

    /**
     * Sent as the pagesize parameter as it is; pageSize() substitutes 10 when this returns 0.
     */
    protected abstract int getPageSize();

    /**
     * Called from the refresh listener, including the autoRefresh at setup, and expected to call
     * one of the refresh helpers.
     */
    protected abstract void onDataRefresh();

    protected abstract void onDataLoadMore();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();
        // Inflated with a null parent, so the layout attributes on the root of the content layout
        // are not resolved against container.
        View view = inflater.inflate(getContentViewId(), null);
        // initRv runs before initView so that a subclass's initView can already use refreshLayout
        // and recyclerView.
        view = initRv(view);
        view = initView(view);
        return view;
    }

    private View initRv(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // A drag rate of 0.7 moves the refresh header less than the finger travels.
        refreshLayout.setDragRate(0.7f);
        recyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }

    private void setAdapter() {
        mAdapter = initAdapter();
        if (mAdapter != null) {
            // Passing false keeps headers from showing together with the empty view while the list
            // is empty.
            mAdapter.setHeaderAndEmpty(false);
            if (needEmptyView()) {
                View emptyView = LayoutInflater.from(context).inflate(R.layout.base_empty_view, null);
                AppCompatImageView appCompatImageView = emptyView.findViewById(R.id.btn_empty);
                appCompatImageView.setImageResource(Sys.isRomaCareer() ? R.drawable.nim_messages_list_empty_bg_lm : R.drawable.nim_messages_list_empty_bg);
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns without refreshing when Sys.isFastClick() reports true.
                        if (Sys.isFastClick()) {
                            return;
                        }
                        // autoRefresh goes through the refresh listener, so a tap reloads page 1
                        // by way of onDataRefresh.
                        refreshLayout.autoRefresh();
                    }
                });

                mAdapter.setEmptyView(emptyView);
            }
            if (recyclerView != null) {
                recyclerView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because the first appearance is handled through initPrepare;
        // later resumes while the visible hint is set count as the user seeing the fragment again.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause reports the fragment as hidden only if it was marked visible at the time.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first true hint goes to initPrepare rather than onUserVisible, and the first false
        // hint goes to onFirstUserInvisible rather than onUserInvisible.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    private void onUserVisible() {
    }

    private void onFirstUserInvisible() {
    }

    private void onUserInvisible() {
    }

    // The list is set up on the second call, i.e. once the activity exists and the fragment is first visible.
    public synchronized void initPrepare() {
        if (isPrepared) {
            onFirstVisible();
        } else {
            isPrepared = true;
        }
    }

    private void onFirstVisible() {
        // Both views come from initRv, so either is null only when the content layout lacks its
        // id; the message names the layout resource that provides them.
        if (refreshLayout == null || recyclerView == null) {
            throw new NullPointerException("请引入 R.layout.lmsy_base_recycler_view");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs as soon as onDataRefresh returns, not when its request
                // completes, and load-more is reopened so further pages can be loaded.
                onDataRefresh();
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });
        // Load-more is closed by the loaders themselves, with finishLoadMore or
        // finishLoadMoreWithNoMoreData, once the response or error arrives.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onDataLoadMore();
            }
        });

        // The adapter must be attached before autoRefresh, since every loader returns at once
        // while mAdapter is null and the first refresh would otherwise load nothing.
        setAdapter();
        // Fires the refresh listener as if the user had pulled down, so the first page loads
        // through onDataRefresh.
        refreshLayout.autoRefresh();
    }

    /**
     * The count variants use Api.getCountList, whose response also carries a data bean, and pass
     * the items through parseData before they reach the adapter.
     */
    public <T> void onCountRefresh(final Class<T> cls, final String path, TreeMap<String, String> params) {
        loadCountData(cls, path, params, 1, true);
    }

    public <T> void onCountRefresh(final Class<T> cls, final String path) {
        // The overloads without params start from a new map on every call.
        loadCountData(cls, path, new TreeMap<>(), 1, true);
    }

    public <T> void onCountLoadMore(final Class<T> cls, final String path, TreeMap<String, String> params) {
        // Load-more asks for the page after the last loaded one; with mPage at 2 it requests page
        // 3.
        loadCountData(cls, path, params, mPage + 1, false);
    }

    public <T> void onCountLoadMore(final Class<T> cls, final String path) {
        loadCountData(cls, path, new TreeMap<>(), mPage + 1, false);
    }

    private <T> void loadCountData(final Class<T> cls, final String path, TreeMap<String, String> params, final int page, final boolean isRefresh) {
        if (mAdapter == null) {
            return;
        }
        // The paging keys are written into the caller's map, so a map reused across calls has them
        // overwritten each time.
        params.put("pagesize", getPageSize() + "");
        params.put("page", page + "");
        Api.getCountList(cls, path, params, new OnApiCountListCallback<T>() {
            @Override
            public void onList(List<T> list, ApiBaseCountList.DataBean data) {
                if (isRefresh) {
                    // On refresh the current items are dropped and replaced by the parsed first
                    // page.
                    mAdapter.getData().clear();
                    mAdapter.setNewData(parseData(list));
                } else {
                    mAdapter.addData(parseData(list));
                }
                // Records the page that was requested, so a later load-more continues from it.
                mPage = page;
                // A full page means more may follow: with pageSize() at 10, 10 items keep
                // load-more open while 7 items mark the end of the data.
                if (list.size() >= pageSize()) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onError(int code, String message) {
                // Any error closes load-more as finished, and the adapter keeps the items it
                // already had.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    public <T> void onRefresh(final Class<T> cls, final String path, TreeMap<String, String> params) {
        loadData(cls, path, params, 1, true);
    }

    public <T> void onRefresh(final Class<T> cls, final String path) {
        loadData(cls, path, new TreeMap<>(), 1, true);
    }

    public <T> void onLoadMore(final Class<T> cls, final String path, TreeMap<String, String> params) {
        loadData(cls, path, params, mPage + 1, false);
    }

    public <T> void onLoadMore(final Class<T> cls, final String path) {
        loadData(cls, path, new TreeMap<>(), mPage + 1, false);
    }

    /**
     * Subclasses can override this to transform or filter a page; by default the list passes
     * through unchanged, and only loadCountData calls it.
     */
    protected <T> List parseData(List<T> list) {
        return list;
    }

    public int pageSize() {
        // Falls back to 10 when getPageSize() is 0; it is used only for the end-of-data test, not
        // for the request parameter.
        return getPageSize() == 0 ? 10 : getPageSize();
    }

    private <T> void loadData(final Class<T> cls, String path, TreeMap<String, String> params, final int page, final boolean isRefresh) {
        if (mAdapter == null) {
            return;
        }
        params.put("pagesize", getPageSize() + "");
        params.put("page", page + "");
        Api.getList(cls, path, params, new OnApiListCallback<T>() {
            @Override
            public void onList(List<T> list) {
                if (isRefresh) {
                    // Unlike loadCountData, items go to the adapter exactly as returned, without
                    // parseData.
                    mAdapter.setNewData(list);
                    Sys.out("isRefresh = " + isRefresh);
                } else {
                    mAdapter.addData(list);
                }
                mPage = page;
                if (list.size() >= pageSize()) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String message) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /**
     * Builds the headers sent by getListNew and getListCountNew: the platform name and the
     * application id from ConfigHelper's config.
     */
    private static HttpHeaders addGlobalHeader() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("platform", "android");
        headers.put("applicationid", ConfigHelper.getConfig().getApplication_id() + "");
        return headers;
    }

    /**
     * These four helpers make the request themselves with OkGo rather than through Api.getList or
     * Api.getCountList, passing an empty URL prefix.
     */
    public <T> void onRefreshFindFragment(final Class<T> cls, final String path, TreeMap params) {
        loadDataFindFragment(cls, path, params, 1, true);
    }

    public <T> void onLoadMoreFindFragment(final Class<T> cls, final String path, TreeMap<String, String> params) {
        loadDataFindFragment(cls, path, params, mPage + 1, false);
    }

    public <T> void onRefreshCountFindFragment(final Class<T> cls, final String path, TreeMap params) {
        loadDataCountFindFragment(cls, path, params, 1, true);
    }

    public <T> void onLoadMoreCountFindFragment(final Class<T> cls, final String path, TreeMap<String, String> params) {
        loadDataCountFindFragment(cls, path, params, mPage + 1, false);
    }

    private <T> void loadDataFindFragment(final Class<T> cls, final String path, TreeMap<String, String> params, final int page, final boolean isRefresh) {
        if (mAdapter == null) {
            return;
        }
        params.put("pagesize", getPageSize() + "");
        params.put("page", page + "");
        getListNew(cls, "", path, params, new OnApiListCallback<T>() {
            @Override
            public void onList(List<T> list) {
                if (isRefresh) {
                    mAdapter.setNewData(list);
                    Sys.out("isRefresh = " + isRefresh);
                } else {
                    mAdapter.addData(list);
                }
                // Same paging rule as loadData: mPage takes the requested page, and a short page
                // ends load-more.
                mPage = page;
                if (list.size() >= pageSize()) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Clear the list and show an empty data set on failure
                mAdapter.getData().clear();
                mAdapter.setNewData(new ArrayList<>());
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    private <T> void loadDataCountFindFragment(final Class<T> cls, final String path, TreeMap<String, String> params, final int page, final boolean isRefresh) {
        if (mAdapter == null) {
            return;
        }
        params.put("pagesize", getPageSize() + "");
        params.put("page", page + "");
        // The count response nests the list one level deeper; getListCountNew unwraps it, so this
        // callback receives a plain list just as loadDataFindFragment's does.
        getListCountNew(cls, "", path, params, new OnApiListCallback<T>() {
            @Override
            public void onList(List<T> list) {
                if (isRefresh) {
                    mAdapter.setNewData(list);
                    Sys.out("isRefresh = " + isRefresh);
                } else {
                    mAdapter.addData(list);
                }
                mPage = page;
                if (list.size() >= pageSize()) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Clear the list and show an empty data set on failure
                mAdapter.getData().clear();
                mAdapter.setNewData(new ArrayList<>());
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /**
     * Static, so it reads no fragment state; results and failures reach the caller only through
     * callback.
     */
    public static <T> void getListNew(final Class<T> cls, String prefix, String path, TreeMap<String, String> params, final OnApiListCallback<T> callback) {
        // The request is tagged with the item class's simple name, which OkGo can use to cancel
        // it, and Api.getVerifyParams receives the same URL together with the query map to produce
        // the parameters that are sent.
        OkGo.<String>get(Api.getUrl(prefix, path))
                .tag(cls.getSimpleName())
                .headers(addGlobalHeader())
                .params(Api.getVerifyParams(Api.getUrl(prefix, path), params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A null or empty body is reported as code 0 without any parsing.
                        if (response != null && response.body() != null && !response.body().equals("")) {
                            Api.out("API RES = " + response.body());
                            try {
                                Gson gson = new Gson();
                                ApiBaseList apiBase = gson.fromJson(response.body(), ApiBaseList.class);
                                // Only code 1 with non-null data counts as success; any other
                                // result passes the server's code and message to the callback.
                                if (apiBase.getCode() == 1 && apiBase.getData() != null) {
                                    callback.onList(apiBase.getData());
                                } else {
                                    Api.out("AIO onError 数据错误 = " + apiBase.getMsg());
                                    callback.onError(apiBase.getCode(), apiBase.getMsg());
                                }
                            } catch (Exception e) {
                                // The try also surrounds callback.onList, so an exception thrown
                                // while the caller handles the list is reported here as code 0
                                // too.
                                Api.out("AIO onError 解析错误");
                                callback.onError(0, "数据解析错误,请重试!");
                            }
                        } else {
                            Api.out("AIO onError 请求错误");
                            callback.onError(0, "网络请求错误,请重试!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a transport failure with no connection, a toast is shown and code
                        // -2333 is passed on; otherwise the HTTP status code and message go to the
                        // callback.
                        if (!Api.isNetworkConnected(Api.context)) {
                            Api.toast("网络无连接,似乎断网了...");
                            callback.onError(-2333, "网络无连接,似乎断网了...");
                        } else {
                            callback.onError(response.code(), response.message());
                        }
                        Api.out("AIO onError 链接错误");
                    }
                });
    }

    public static <T> void getListCountNew(final Class<T> cls, String prefix, String path, TreeMap<String, String> params, final OnApiListCallback<T> callback) {
        OkGo.<String>get(Api.getUrl(prefix, path))
                .tag(cls.getSimpleName())
                .headers(addGlobalHeader())
                .params(Api.getVerifyParams(Api.getUrl(prefix, path), params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null && response.body() != null && !response.body().equals("")) {
                            Api.out("API RES = " + response.body());
                            try {
                                Gson gson = new Gson();
                                // Same flow as getListNew, except the body is an ApiBaseCountList
                                // whose data object holds the list, so success passes
                                // getData().getData().
                                ApiBaseCountList apiBase = gson.fromJson(response.body(), ApiBaseCountList.class);
                                if (apiBase.getCode() == 1 && apiBase.getData() != null) {
                                    callback.onList(apiBase.getData().getData());
                                } else {
                                    Api.out("AIO onError 数据错误 = " + apiBase.getMsg());
                                    callback.onError(apiBase.getCode(), apiBase.getMsg());
                                }
                            } catch (Exception e) {
                                Api.out("AIO onError 解析错误");
                                callback.onError(0, "数据解析错误,请重试!");
                            }
                        } else {
                            Api.out("AIO onError 请求错误");
                            // An empty response is reported the same way as in getListNew.
                            callback.onError(0, "网络请求错误,请重试!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Connection handling matches getListNew: with no network the toast is
                        // shown and -2333 is passed instead of the HTTP code.
                        if (!Api.isNetworkConnected(Api.context)) {
                            Api.toast("网络无连接,似乎断网了...");
                            callback.onError(-2333, "网络无连接,似乎断网了...");
                        } else {
                            callback.onError(response.code(), response.message());
                        }
                        Api.out("AIO onError 链接错误");
                    }
                });
    }
}
