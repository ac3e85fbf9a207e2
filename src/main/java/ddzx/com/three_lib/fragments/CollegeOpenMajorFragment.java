/*
 * Shows a paged list of the majors one college offers, fetched by POST requests and shown in a
 * RecyclerView. onActivityCreated reads the college id, wires pull-to-refresh and the adapter's
 * load-more to the same getOpenMajor call, then asks loadData for the first fetch. The page field
 * is state shared by all three paths: refresh resets it to 1, load-more reuses it as it stands,
 * and each non-empty response advances it. The response handler decides whether rows replace or
 * extend the list and whether the empty view or load-more state is shown.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.MajorListAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MajorInfo;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollegeOpenMajorFragment extends BaseFragment {

    RecyclerView recycle;
    SmartRefreshLayout swipeLayout;
    /**
     * mIsPrepared is set only after the views are found, so loadData cannot run a request against
     * null views; together with mIsVisible and mIsFirst it gates the first fetch.
     */
    private boolean mIsPrepared, mIsFirst = true;

    /**
     * Next page to request, counted from 1; for example, after page 1 returns rows it becomes 2,
     * so the next load-more asks for page 2.
     */
    private int page = 1;
    private MajorListAdapter majorListAdapter;
    private String collegeId;

    private View noDateView;


    @Override
    public int setContent() {
        return R.layout.refresh_recycleview_base;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments collegeId stays null and is still put into the request map as
            // college_id.
            collegeId = getArguments().getString(Constants.PASS_STRING);
        }
        recycle = getView(R.id.recyle_view);
        swipeLayout = getView(R.id.swipeLayout);
        // The layout's own load-more is turned off because paging is driven by the adapter's
        // load-more module instead.
        swipeLayout.setEnableLoadMore(false);
        mIsPrepared = true;
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getOpenMajor();
            }
        });
        majorListAdapter = new MajorListAdapter(R.layout.adapter_major_list_item, new ArrayList<>());
        recycle.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inflated against the list's parent only for layout parameters and not attached; it
        // appears only when passed to setEmptyView.
        noDateView = getActivity().getLayoutInflater().inflate(R.layout.three_lib_layout_empty_view, (ViewGroup) recycle.getParent(), false);
        recycle.setAdapter(majorListAdapter);
        majorListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is not changed here; it already holds the value advanced by the last
                // successful load.
                getOpenMajor();
            }
        });
        majorListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The major as this college offers it.
                ThreeLibUtils.startMajor(getActivity(), majorListAdapter.getData().get(position).type_id, collegeId);
            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        // Returns unless the views are ready, the fragment is visible and mIsFirst is still true.
        if (!mIsPrepared || !mIsVisible || !mIsFirst) {
            return;
        }
        getOpenMajor();
    }

    // 获取大学开设的专业
    private void getOpenMajor() {
        // Page 1 means a first load or a pull-to-refresh; old rows are replaced only once the
        // response arrives.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", Constants.PAGE_SIZE);
        map.put("college_id", collegeId);
        OkGo.<CollegeResponse<List<MajorInfo>>>post(Constants.Net.COLLEGE_GETAIOCOLLEGEMAJORLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(map, false))
                .execute(new NewsCallback<CollegeResponse<List<MajorInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<MajorInfo>>> response) {
                        // Called on every success, whether the request came from refresh or
                        // load-more, so the refresh header never stays open.
                        swipeLayout.finishRefresh();
                        showContentView();
                        List<MajorInfo> majorInfos = response.body().data;
                        if (majorInfos != null && majorInfos.size() > 0) {
                            if (page == 1) {
                                majorListAdapter.setNewData(majorInfos);
                            } else {
                                majorListAdapter.addData(majorInfos);
                            }
                            // page advances only when rows arrived, so an empty or failed response
                            // leaves it pointing at the same page.
                            page++;
                            majorListAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            // An empty later page with rows already shown means the list is
                            // exhausted, so load-more is ended; an empty first page or no rows at
                            // all shows the empty view instead.
                            if (page > 1 && majorListAdapter.getData().size() > 0) {
                                majorListAdapter.getLoadMoreModule().loadMoreComplete();
                                majorListAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                // Clearing the data first lets the adapter show the empty view in
                                // place of stale rows.
                                majorListAdapter.setNewData(null);
                                majorListAdapter.setEmptyView(noDateView);
                            }

                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showContentView();
                        if (swipeLayout != null) {
                            swipeLayout.finishRefresh();
                        }
                        // Every failure shows a toast built from the response before the list
                        // state is updated.
                        SystemUtils.showShort(Utils.toastInfo(response));
                        if (majorListAdapter == null) {
                            return;
                        }
                        // With rows on screen, a failure marks load-more as failed and keeps the
                        // rows; since page was not advanced, the retry requests the same page.
                        // With no rows, the empty view is shown instead.
                        if (majorListAdapter.getData().size() > 0) {
                            majorListAdapter.getLoadMoreModule().loadMoreComplete();
                            majorListAdapter.getLoadMoreModule().loadMoreFail();
                        } else {
                            majorListAdapter.setNewData(null);
                            majorListAdapter.setEmptyView(noDateView);
                        }
                    }
                });
    }
}
