/*
 * Shows a paged list of colleges for one type id taken from the fragment arguments, with pull to
 * refresh and load more at the bottom of the list. onActivityCreated builds the list and its
 * listeners, then calls loadData. loadData starts the first fetch only when the views are ready,
 * the fragment is visible and no reply has come yet. Every fetch goes through getMajorCollege,
 * which posts the current page. Its callback fills or extends the adapter, advances page, and ends
 * paging or shows the empty view. Pull to refresh resets page to 1, and load more asks for the
 * next page.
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
import ddzx.com.three_lib.adapters.CollegeItemAdapter;
import ddzx.com.three_lib.beas.CollegeItemInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MajorOpenCollegeFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CollegeItemAdapter collegeItemAdapter;
    /**
     * Set only after the views, adapter and listeners exist, so loadData cannot fetch into an
     * unbuilt list.
     */
    private boolean mIsPrepared;
    /**
     * Cleared by the first reply, whether it succeeds or fails. Later visibility checks then fetch
     * nothing, and reloads come only from pull to refresh or load more.
     */
    private boolean mIsFirst = true;
    private String typeId;
    /**
     * The next page to request, starting at 1. It grows by one only after a non-empty reply, so
     * after a failure the same page is asked for again.
     */
    private int page = 1;
    /**
     * The initial backing list handed to the adapter. The success callback declares a local of the
     * same name that shadows it.
     */
    private List<CollegeItemInfo> collegeItemInfos = new ArrayList<>();
    private View noDateView;
    @Override
    public int setContent() {
        return R.layout.refresh_recycleview_base;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, typeId stays null and is put into the request map as it is.
        if (getArguments() != null) {
            typeId = getArguments().getString(Constants.PASS_STRING);
        }

        recyclerView = getView(R.id.recyle_view);
        refreshLayout = getView(R.id.swipeLayout);
        // The layout's own bottom load is turned off. Paging runs through the adapter's load-more
        // module set up below, and this layout only handles pull to refresh.
        refreshLayout.setEnableLoadMore(false);
        collegeItemAdapter = new CollegeItemAdapter(R.layout.adapter_college_item, collegeItemInfos);
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noDateView =RecycleViewUtils.getEmptyView(getActivity(), recyclerView);
        recyclerView.setAdapter(collegeItemAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the reply replace the whole list instead of appending
                // to it.
                page = 1;
                getMajorCollege();
            }
        });
        collegeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, and that item's college_id
                // opens the college screen.
                ThreeLibUtils.startCollege(getActivity(), collegeItemAdapter.getData().get(position).college_id);
            }
        });
        collegeItemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMajorCollege();
            }
        });

        mIsPrepared = true;
        // If the fragment is not visible yet, this call fetches nothing.
        loadData();
    }

    @Override
    protected void loadData() {
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getMajorCollege();
        }
    }

    private void getMajorCollege() {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        data.put("pagesize", Constants.PAGE_SIZE);
        data.put("type_id", typeId);
        // Sends page, pagesize and type_id with caching turned off, so each call goes to the
        // network.
        OkGo.<CollegeResponse<List<CollegeItemInfo>>>post(Constants.Net.COLLEGE_MAJORCOLLEGELIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(data, false))
                .execute(new NewsCallback<CollegeResponse<List<CollegeItemInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<CollegeItemInfo>>> response) {
                        refreshLayout.finishRefresh();
                        showContentView();
                        mIsFirst = false;
                        List<CollegeItemInfo> collegeItemInfos = response.body().data;
                        if (collegeItemInfos != null && collegeItemInfos.size() > 0) {
                            // Example: the first reply with items replaces the list and page
                            // becomes 2. The next load more asks for page 2, and its items are
                            // appended.
                            if (page == 1){
                                collegeItemAdapter.setNewData(collegeItemInfos);
                            }else {
                                collegeItemAdapter.addData(collegeItemInfos);
                            }
                            page++;
                            collegeItemAdapter.getLoadMoreModule().loadMoreComplete();
                        }else{
                            // An empty reply after earlier pages means the end of the list. An
                            // empty first page means there are no results at all.
                            if (page > 1 && collegeItemAdapter.getData().size()>0){
                                collegeItemAdapter.getLoadMoreModule().loadMoreComplete();
                                collegeItemAdapter.getLoadMoreModule().loadMoreEnd();
                            }else{
                                collegeItemAdapter.setNewData(null);
                                collegeItemAdapter.setEmptyView(noDateView);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CollegeResponse<List<CollegeItemInfo>>> response) {
                        // The error path leaves page unchanged. Load more then retries the same
                        // page, and an empty list shows the empty view.
                        showContentView();
                        mIsFirst = false;
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (collegeItemAdapter == null) {
                            return;
                        }
                        // If items are already listed, they stay and load more is marked as
                        // failed, so the user can retry.
                        if (collegeItemAdapter.getData().size() > 0) {
                            collegeItemAdapter.getLoadMoreModule().loadMoreComplete();
                            collegeItemAdapter.getLoadMoreModule().loadMoreFail();
                        } else {
                            collegeItemAdapter.setNewData(null);
                            collegeItemAdapter.setEmptyView(noDateView);
                        }
                    }
                });
    }
}
