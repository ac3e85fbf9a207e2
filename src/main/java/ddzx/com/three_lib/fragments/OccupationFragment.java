/*
 * Shows a paged list of occupations, optionally for the type object in the fragment arguments,
 * with pull to refresh and load more. onActivityCreated builds the list, an empty view with its
 * own hint text and the listeners, then calls loadData. loadData fetches once the views are ready
 * and the fragment is visible, until the first reply arrives. getOccupationList clears the list
 * when asking for page 1 and remembers which page each request was for. The callback ignores
 * success replies that no longer match the current page, then fills or extends the adapter,
 * advances page, and ends paging or shows the empty view.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import ddzx.com.three_lib.adapters.OccupationItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.OccupationBriefInfo;
import ddzx.com.three_lib.beas.OccupationTypeInfo;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OccupationFragment extends BaseFragment {
    private OccupationItemAdapter occupationItemAdapter;

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the arguments. When it is null, type_id is left out of the request map.
     */
    private OccupationTypeInfo occupationTypeInfo;
    private boolean mIsPrepared;
    /**
     * Cleared by the first reply, success or error, so becoming visible again does not trigger a
     * new fetch.
     */
    private boolean mIsFirst = true;
    /**
     * The next page to request. It advances only after a non-empty success reply that still
     * matches the current page.
     */
    private int page = 1;
    private View noDataView;
    private TextView tvEmptyTips;

    @Override
    public int setContent() {
        return R.layout.refresh_recycleview_base;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be set before this runs, because a null getArguments() would throw here.
        occupationTypeInfo = (OccupationTypeInfo) getArguments().getSerializable(Constants.PASS_OBJECT);
        recyclerView = getView(R.id.recyle_view);
        refreshLayout = getView(R.id.swipeLayout);
        refreshLayout.setEnableLoadMore(false);
        occupationItemAdapter = new OccupationItemAdapter(R.layout.adapter_occupation_list_item, new ArrayList<OccupationBriefInfo>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recyclerView.setAdapter(occupationItemAdapter);
        // The empty view is built once and reused whenever a reply leaves the list empty.
        noDataView = RecycleViewUtils.getEmptyView(getActivity(), recyclerView);
        tvEmptyTips = noDataView.findViewById(R.id.tv_error_tips);
        // This hint replaces the empty view's default tip text for this list only.
        tvEmptyTips.setText("小π提示：还未匹配到相关职业");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page also makes getOccupationList clear the visible list before the
                // request goes out.
                page = 1;
                getOccupationList();
            }
        });
        occupationItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ThreeLibUtils.startOccupation(getActivity(), occupationItemAdapter.getData().get(position).occupation_id);
            }
        });
        occupationItemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getOccupationList();
            }
        });
        mIsPrepared = true;
        loadData();
    }

    @Override
    protected void loadData() {
        if (mIsPrepared && mIsVisible && mIsFirst)
            getOccupationList();
    }

    private void getOccupationList() {
        if (page == 1){
            // A first-page request empties the list at once. The empty branch below then finds no
            // items when page 1 comes back empty.
            occupationItemAdapter.getData().clear();
            occupationItemAdapter.notifyDataSetChanged();
        }
        // Captures the page this request is for, so the callback can compare it with page when the
        // reply arrives.
        final int requestPage = page;
        Map<String, String> params = new HashMap<>();

        if (occupationTypeInfo != null) {
            params.put("type_id", occupationTypeInfo.type_id);
        }
        params.put("page", String.valueOf(page));
        params.put("pagesize", Constants.PAGE_SIZE);
        OkGo.<CollegeResponse<List<OccupationBriefInfo>>>post(Constants.Net.COLLEGE_OCCUPATIONLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params, false))
                .execute(new NewsCallback<CollegeResponse<List<OccupationBriefInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<OccupationBriefInfo>>> response) {
                        // A page asked for before a pull to refresh answers too late; it is dropped.
                        if (requestPage != page) {
                            return;
                        }
                        // Example: a refresh sets page to 1 while page 3 is loading. The page 3
                        // reply sees 3 != 1 and returns above, before this line, so the refresh
                        // indicator waits for the page 1 reply.
                        refreshLayout.finishRefresh();
                        // A reply that arrives after the fragment has left its activity skips
                        // every list update.
                        if (getActivity() == null) {
                            return;
                        }
                        showContentView();
                        mIsFirst = false;
                        List<OccupationBriefInfo> occupationBriefInfos = response.body().data;
                        if (occupationBriefInfos != null && occupationBriefInfos.size() > 0) {
                            // Example: page 1 with items replaces the list and page becomes 2. A
                            // load more then fetches page 2, which is appended.
                            if (page == 1){
                                occupationItemAdapter.setNewData(occupationBriefInfos);
                            }else {
                                occupationItemAdapter.addData(occupationBriefInfos);
                            }
                            page++;
                            occupationItemAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            // A first-page request already cleared the list. So items are present
                            // here only when a later page came back empty, and that ends paging.
                            if (occupationItemAdapter.getData().size()>0){
                                occupationItemAdapter.getLoadMoreModule().loadMoreComplete();
                                occupationItemAdapter.getLoadMoreModule().loadMoreEnd();
                            }else{
                                occupationItemAdapter.setNewData(null);
                                occupationItemAdapter.setEmptyView(noDataView);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CollegeResponse<List<OccupationBriefInfo>>> response) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        // Clearing this on failure as well means a later visibility change does
                        // not retry. Only refresh or load more fetches again.
                        mIsFirst = false;
                        showContentView();
                        if (occupationItemAdapter == null) {
                            return;
                        }
                        // An error with items already shown offers a retry of the same page.
                        if (occupationItemAdapter.getData().size() > 0) {
                            occupationItemAdapter.getLoadMoreModule().loadMoreComplete();
                            occupationItemAdapter.getLoadMoreModule().loadMoreFail();
                        } else {
                            occupationItemAdapter.setNewData(null);
                            occupationItemAdapter.setEmptyView(noDataView);
                        }
                    }
                });
    }
}
