/*
 * Shows the colleges the user follows, request type "0", as a single list with pull-to-refresh and
 * no load-more, and opens a college screen for a tapped row. onActivityCreated builds the list and
 * a reminder empty view, then marks the fragment prepared and calls loadData, which fetches only
 * while mIsFirst is true. getFocusCollegeList asks for every entry in one page and maps each
 * followed entry into a CollegeItemInfo for the adapter; the reminder view appears when nothing
 * comes back. Both callbacks clear mIsFirst, so later fetches come from pull-to-refresh.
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
import ddzx.com.three_lib.adapters.CollegeItemAdapter;
import ddzx.com.three_lib.beas.CollegeItemInfo;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.FocusInfoItem;
import ddzx.com.three_lib.beas.FocusInfoList;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.ThreeLibUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//关注学校的Fragment
public class FragmentFocusCollege extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;

    private CollegeItemAdapter collegeItemAdapter;

    private boolean mIsPrepared;
    private boolean mIsFirst = true;
    /**
     * Never changes in this class, so every request asks for page 1.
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
        smartRefreshLayout = getView(R.id.swipeLayout);
        // Load-more is off because getFocusCollegeList requests all followed colleges in one
        // reply.
        smartRefreshLayout.setEnableLoadMore(false);
        // Built by the shared helper; its tv_error_tips text is replaced with the reminder for
        // having no followed colleges.
        noDateView = RecycleViewUtils.getEmptyView(getActivity(), recyclerView);
        ((TextView) noDateView.findViewById(R.id.tv_error_tips)).setText("小π提醒：您还没有关注的院校哟~");

        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        collegeItemAdapter = new CollegeItemAdapter(R.layout.adapter_college_item, new ArrayList<CollegeItemInfo>());
        recyclerView.setAdapter(collegeItemAdapter);

        collegeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // college_id was copied from relevant_id in onSuccess.
                ThreeLibUtils.startCollege(getActivity(), collegeItemAdapter.getData().get(position).college_id);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFocusCollegeList();
            }
        });

        // Set only after the views, adapter and listeners exist, right before loadData checks it.
        mIsPrepared = true;
        loadData();
    }

    @Override
    public void onResume() {
        // Only calls through to BaseFragment; the list is not fetched again on resume.
        super.onResume();
    }

    @Override
    protected void loadData() {
        // Once either callback has cleared mIsFirst, this guard stops further automatic requests.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getFocusCollegeList();
        }
    }

    private void getFocusCollegeList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Integer.MAX_VALUE as the page size asks the server for the whole list in one reply,
        // which is why page stays 1 and load-more is disabled.
        params.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        params.put("type", "0");
        OkGo.<CollegeResponse<FocusInfoList>>post(Constants.Net.FOLLOWMANAGE_GETLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<FocusInfoList>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<FocusInfoList>> response) {
                        FocusInfoList bean = response.body().data;
                        showContentView();
                        // Cleared on success so loadData will not request again; pull-to-refresh
                        // calls getFocusCollegeList directly and is not affected.
                        mIsFirst = false;
                         smartRefreshLayout.finishRefresh();
                        if (bean.list != null && bean.list.size() > 0) {
                            List<CollegeItemInfo> collegeItemInfoList = new ArrayList<>();
                            for (FocusInfoItem info : bean.list) {
                                CollegeItemInfo college = new CollegeItemInfo();
                                // The field names differ between the two types: relevant_id
                                // becomes college_id, and city goes into province.
                                college.college_id = info.relevant_id;
                                college.thumb = info.thumb;
                                college.title = info.title;
                                college.province = info.city;
                                college.school_tags = info.school_tags;
                                collegeItemInfoList.add(college);
                            }
                             // The new list replaces any earlier rows, so after a refresh the list
                             // holds only what this reply returned.
                             collegeItemAdapter.setNewData(collegeItemInfoList);
                        } else {
                             collegeItemAdapter.setNewData(null);
                             collegeItemAdapter.setEmptyView(noDateView);
                        }
                         // Load-more is closed in both branches, since the whole list arrives in a
                         // single reply.
                         collegeItemAdapter.getLoadMoreModule().loadMoreComplete();
                         collegeItemAdapter.getLoadMoreModule().loadMoreEnd();
                    }

                    @Override
                    public void onError(Response response) {
                        // On error with no colleges shown the reminder view is shown, the same as an
                        // empty response; colleges already shown stay.
                        showContentView();
                        // Cleared on failure too, so a failed first load is not retried
                        // automatically; pull-to-refresh remains the way to try again.
                        mIsFirst = false;
                        if ( smartRefreshLayout != null)  smartRefreshLayout.finishRefresh();
                        if ( collegeItemAdapter != null && collegeItemAdapter.getData().isEmpty()) {
                             collegeItemAdapter.setNewData(null);
                             collegeItemAdapter.setEmptyView(noDateView);
                             collegeItemAdapter.getLoadMoreModule().loadMoreComplete();
                             collegeItemAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                });
    }


}
