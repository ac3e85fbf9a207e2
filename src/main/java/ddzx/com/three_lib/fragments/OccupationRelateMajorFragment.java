/*
 * Shows a paged list of majors for one occupation id taken from the fragment arguments, with pull
 * to refresh and load more. onActivityCreated finds the views, builds the adapter and listeners,
 * then calls loadData. loadData reaches getRelateMajor through initData while the fragment is
 * prepared, visible and still waiting for its first reply. getRelateMajor posts the current page.
 * Its callback replaces or appends items, advances page, and marks the end of paging, a failure or
 * the empty view.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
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
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OccupationRelateMajorFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MajorListAdapter majorListAdapter;
    /**
     * Set right after the views are found. loadData is still only called at the end of
     * onActivityCreated, once the adapter and listeners exist.
     */
    private boolean mIsPrepared;
    /**
     * Cleared by the first reply of either kind, so visibility changes do not fetch again after
     * that.
     */
    private boolean mIsFirst = true;
    /**
     * Holds the occupation id from the arguments. It is sent as occupation_id.
     */
    private String occupationId;
    /**
     * The next page to request. It advances only after a non-empty success reply.
     */
    private int page = 1;
    private View noDateView;

    @Override
    public int setContent() {
        return R.layout.refresh_recycleview_base;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView = getView(R.id.recyle_view);
        refreshLayout = getView(R.id.swipeLayout);
        // The layout's own bottom load is off. Paging goes through the adapter's load-more module,
        // and this layout only handles pull to refresh.
        refreshLayout.setEnableLoadMore(false);
        mIsPrepared = true;
        // Arguments must be set, because a null getArguments() would throw here.
        occupationId = getArguments().getString(Constants.PASS_STRING);
        majorListAdapter = new MajorListAdapter(R.layout.adapter_major_list_item, new ArrayList<MajorInfo>());
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noDateView = RecycleViewUtils.getEmptyView(getActivity(), recyclerView);
        recyclerView.setAdapter(majorListAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the reply replace the list rather than add to it.
                page = 1;
                getRelateMajor();
            }
        });
        majorListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the major screen with the tapped item's type_id field, looked up by
                // position in the adapter's current data.
                ThreeLibUtils.startMajor(getActivity(), majorListAdapter.getData().get(position).type_id);
            }
        });
        majorListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getRelateMajor();
            }
        });
        // If the fragment is not visible yet, nothing is fetched here.
        loadData();
    }

    @Override
    protected void loadData() {
        if (mIsPrepared && mIsVisible && mIsFirst) {
            initData();
        }
    }

    private void initData() {
        // Starts a fetch of the current page. It is reached from loadData only while mIsFirst is
        // still true.
        getRelateMajor();
    }

    private void getRelateMajor() {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        data.put("pagesize", Constants.PAGE_SIZE);
        data.put("occupation_id", occupationId);
        // Posts page, pagesize and occupation_id with caching off, so each call goes to the
        // network.
        OkGo.<CollegeResponse<List<MajorInfo>>>post(Constants.Net.COLLEGE_OCCUPATIONMAJORLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(data, false))
                .execute(new NewsCallback<CollegeResponse<List<MajorInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<MajorInfo>>> response) {
                        refreshLayout.finishRefresh();
                        mIsFirst = false;
                        showContentView();
                        List<MajorInfo> majorInfos = response.body().data;
                        if (majorInfos != null && majorInfos.size() > 0) {
                            // Example: page 1 with items replaces the list and page becomes 2. The
                            // next load more fetches page 2 and appends it.
                            if (page == 1){
                                majorListAdapter.setNewData(majorInfos);
                            }else{
                                majorListAdapter.addData(majorInfos);
                            }
                            page++;
                            majorListAdapter.getLoadMoreModule().loadMoreComplete();
                        }else{
                            // With items already listed, an empty later page marks the end of
                            // paging. An empty first page shows the empty view.
                            if (page > 1 && majorListAdapter.getData().size()>0){
                                majorListAdapter.getLoadMoreModule().loadMoreComplete();
                                majorListAdapter.getLoadMoreModule().loadMoreEnd();
                            }else{
                                majorListAdapter.setNewData(null);
                                majorListAdapter.setEmptyView(noDateView);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CollegeResponse<List<MajorInfo>>> response) {
                        // On failure page stays unchanged, so a retried load more asks for the
                        // same page again.
                        showContentView();
                        mIsFirst = false;
                        if (refreshLayout !=null){
                            refreshLayout.finishRefresh();
                        }
                        if (majorListAdapter == null) {
                            return;
                        }
                        // Items already listed stay in place, and load more is marked as failed.
                        // An empty list shows the empty view instead.
                        if (majorListAdapter.getData().size()>0){
                            majorListAdapter.getLoadMoreModule().loadMoreComplete();
                            majorListAdapter.getLoadMoreModule().loadMoreFail();
                        }else{
                            majorListAdapter.setNewData(null);
                            majorListAdapter.setEmptyView(noDateView);
                        }
                    }
                });
    }
}
