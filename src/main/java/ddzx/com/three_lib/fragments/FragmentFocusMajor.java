/*
 * Shows the majors the user follows, fetched in one POST to the follow-list endpoint and turned
 * into major search rows in a RecyclerView inside a pull-to-refresh layout. onActivityCreated
 * wires the views and listeners, sets mIsPrepared and then calls loadData. loadData fetches only
 * while the fragment is prepared, visible and still waiting for its first response. After that
 * first response, whether success or error, only a pull-to-refresh fetches again. Tapping a row
 * opens that major by its id.
 */
package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.MajorSearchItemAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.FocusInfoItem;
import ddzx.com.three_lib.beas.FocusInfoList;
import ddzx.com.three_lib.beas.MajorSearchInfo;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentFocusMajor extends BaseFragment {

    private RecyclerView recyclerView;
    private View noDateView;
    /**
     * Sent as the page number but never changed here, so every request asks for page 1.
     */
    private int page = 1;
    private MajorSearchItemAdapter majorSearchItemAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Either callback clears this, so loadData fetches at most once per instance; later fetches
     * come only from the refresh listener.
     */
    private boolean mIsFirst = true;
    private boolean mIsPrepared;

    @Override
    public int setContent() {
        return R.layout.refresh_recycleview_base;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getView(R.id.recyle_view);
        smartRefreshLayout = getView(R.id.swipeLayout);
        // Paging is off because the whole list arrives in one response; pagesize is sent as
        // Integer.MAX_VALUE.
        smartRefreshLayout.setEnableLoadMore(false);
        // Built once and reused each time the list comes back empty, so its hint text only needs
        // setting here.
        noDateView = RecycleViewUtils.getEmptyView(getActivity(), recyclerView);
        TextView tvHint = noDateView.findViewById(R.id.tv_error_tips);
        tvHint.setText("小π提醒：您还没有关注的专业哟~");
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        majorSearchItemAdapter = new MajorSearchItemAdapter(R.layout.adapter_major_search_item, new ArrayList<>());
        recyclerView.setAdapter(majorSearchItemAdapter);
        majorSearchItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // type_id holds the followed item's relevant_id (see onSuccess).
                ThreeLibUtils.startMajor(getActivity(), String.valueOf(majorSearchItemAdapter.getData().get(position).type_id));
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getFocusMajorList();
            }
        });
        // Must be set before loadData, or the readiness check there fails and nothing loads until
        // a manual refresh.
        mIsPrepared = true;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getFocusMajorList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Integer.MAX_VALUE (2147483647) asks for every followed item on a single page.
        params.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        // The occupation list uses the same endpoint but sends type 2.
        params.put("type", "1");
        OkGo.<CollegeResponse<FocusInfoList>>post(Constants.Net.FOLLOWMANAGE_GETLIST).cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params)).execute(new NewsCallback<CollegeResponse<FocusInfoList>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<FocusInfoList>> response) {
                FocusInfoList content = response.body().data;
                showContentView();
                mIsFirst = false;
                smartRefreshLayout.finishRefresh();
                // A null or empty list falls through to the empty view; a non-empty list fully
                // replaces the current rows.
                if (content.list != null && content.list.size() > 0) {
                    List<MajorSearchInfo> tmpList = new ArrayList<>();
                    for (FocusInfoItem temp : content.list) {
                        MajorSearchInfo major = new MajorSearchInfo();
                        // Only the id and the name are copied; the row click reads type_id back to
                        // open the major.
                        major.type_id = temp.relevant_id;
                        major.major_name = temp.majorName;
                        tmpList.add(major);
                    }
                    majorSearchItemAdapter.setNewData(tmpList);
                } else {
                    // Clearing the data before setting the empty view makes the adapter show
                    // noDateView instead of stale rows.
                    majorSearchItemAdapter.setNewData(null);
                    majorSearchItemAdapter.setEmptyView(noDateView);
                }
                // Both calls put the load-more footer in its finished state, since no further page
                // is ever requested.
                majorSearchItemAdapter.getLoadMoreModule().loadMoreComplete();
                majorSearchItemAdapter.getLoadMoreModule().loadMoreEnd();
            }

            @Override
            public void onError(Response response) {
                showContentView();
                mIsFirst = false;
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                // After a failed refresh, rows from an earlier successful load stay on screen;
                // only an empty list switches to the empty view.
                if (majorSearchItemAdapter != null && majorSearchItemAdapter.getData().isEmpty()) {
                    majorSearchItemAdapter.setNewData(null);
                    majorSearchItemAdapter.setEmptyView(noDateView);
                    majorSearchItemAdapter.getLoadMoreModule().loadMoreComplete();
                    majorSearchItemAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // All three flags must hold: setup done, fragment visible (mIsVisible comes from
        // BaseFragment), and no response received yet.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getFocusMajorList();
        }
    }

}
