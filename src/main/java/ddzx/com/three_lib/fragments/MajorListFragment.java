/*
 * Shows the catalogue of majors as expandable groups. The list comes from one POST whose
 * educationType depends on the is_bk argument, and pull-to-refresh reloads it. Group clicks are
 * handled by hand: expandedGroup records the one open group, or -1 for none, and each click
 * collapses it, opens it or switches to another group while scrolling the new group to the top.
 * The expand listener then collapses every other group and tells the adapter to close all children
 * of the opened one. Loading follows the prepared, visible and first-load gate, and a failed load
 * always swaps the list for the no-data view.
 */
package ddzx.com.three_lib.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.SpecialtyExpandAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.MajorLevelInfo;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MajorListFragment extends BaseFragment {
    private ExpandableListView listView;
    private SmartRefreshLayout swipeLayout;
    /**
     * Read from the "is_bk" argument; stays false when no arguments are given, which selects "C".
     */
    private boolean isBk;
    private SpecialtyExpandAdapter adapter;
    private boolean mIsFirst = true;
    private boolean mIsPrepared;
    /**
     * Index of the single expanded group, or -1 when all are collapsed; reset whenever new data is
     * installed.
     */
    private int expandedGroup = -1;

    private View rlNoData;

    @Override
    public int setContent() {
        return R.layout.fragment_expandlist;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            isBk = getArguments().getBoolean("is_bk");
        }
        // Set early, but loadData runs only at the end of this method, after every listener is
        // attached.
        mIsPrepared = true;
        rlNoData = getView(R.id.ll_error_refresh);
        swipeLayout = getView(R.id.swipeLayout);
        swipeLayout.setEnableLoadMore(false);
        listView = getView(R.id.listView);
        // Created now but attached to listView only once data arrives.
        adapter = new SpecialtyExpandAdapter(getContext());
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMajorList();
            }
        });
        // Stays hidden until a load returns nothing or fails.
        rlNoData.setVisibility(View.GONE);
        // Null removes the default group arrow.
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The adapter records the opened child; returning false lets the list continue its
                // normal child-click handling.
                adapter.openChild(groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                return false;
            }
        });

        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Runs on every expand, including those from the click handler, so at most one
                // group stays open and it starts with all its children closed.
                int groupCount = adapter.getGroupCount();

                for (int i = 0; i < groupCount; i++) {
                    if (groupPosition != i) {
                        listView.collapseGroup(i);
                    } else {
                        adapter.closeChildAll(i);
                    }
                }

            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // ++ 在点击的时候滑动到顶部
                View firstRow = listView.getChildAt(0);
                // Three cases: nothing is open, so expand the clicked group; the clicked group is
                // open, so collapse it; another group is open, so collapse that one and then
                // expand the clicked one.
                if (expandedGroup == -1) {
                    // 展开被选的group
                    listView.expandGroup(groupPosition);
                    // 设置被选中的group置于顶端
                    scroll(listView, groupPosition, firstRow);
                    expandedGroup = groupPosition;

                } else if (expandedGroup == groupPosition) {
                    listView.collapseGroup(expandedGroup);
                    expandedGroup = -1;
                } else {
                    // Collapsing the old group first keeps every group above the new one
                    // collapsed, so the group's flat list position equals its group index, which
                    // scroll relies on.
                    listView.collapseGroup(expandedGroup);

                    listView.expandGroup(groupPosition);
                    // 设置被选中的group置于顶端
                    scroll(listView, groupPosition, firstRow);
                    expandedGroup = groupPosition;
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning true suppresses the list's own toggle, so only the code above changes
                // which group is open.
                return true;
            }
        });
        loadData();
    }

    @Override
    protected void loadData() {
        if (mIsPrepared && mIsVisible && mIsFirst) {
            getMajorList();
        }
    }

    /**
     * Posts the scroll to the current thread's queue so it runs after the expand has been laid
     * out. It aims at the row before the group and shifts it up by the first visible row's height,
     * which puts the group at the top when rows are equally tall. For example, group 3 with a
     * 120-pixel row scrolls to position 2 at a top offset of -120 over 300 ms.
     */
    public void scroll(final ExpandableListView result_list, final int position,
                       final View mItemView) {
        new Handler().post(new Runnable() {
            public void run() {
                // This smooth-scroll overload with a duration needs API 11; on older systems
                // nothing scrolls.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
                    result_list.smoothScrollToPositionFromTop(position-1, -mItemView.getHeight(), 300);
                }
            }
        });
    }

    public void getMajorList() {
        Map<String, String> params = new HashMap<>();
        // isBk true sends "B"; otherwise "C".
        params.put("educationType", isBk ? "B" : "C");
        OkGo.<CollegeResponse<List<MajorLevelInfo>>>post(Constants.Net.COLLEGE_GETLEVELMAJORLIST).cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(params, false))
                .execute(new NewsCallback<CollegeResponse<List<MajorLevelInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<MajorLevelInfo>>> response) {
                        swipeLayout.finishRefresh();
                        mIsFirst = false;
                        showContentView();
                        List<MajorLevelInfo> content = response.body().data;
                        if (content != null && content.size() > 0) {
                            adapter.setData(content);
                            // setAdapter clears the list's expanded groups, so the tracked group
                            // is reset with it to keep the click logic in step.
                            expandedGroup = -1;
                            listView.setAdapter(adapter);
                            listView.setVisibility(View.VISIBLE);
                            rlNoData.setVisibility(View.GONE);
                        } else {
                            // A null or empty result hides the list and shows the no-data view.
                            listView.setVisibility(View.GONE);
                            rlNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        mIsFirst = false;
                        if (swipeLayout != null) {
                            swipeLayout.finishRefresh();
                        }
                        showContentView();
                        // Unlike the success path, an error hides the list even when earlier data
                        // was on screen.
                        if (listView != null) {
                            listView.setVisibility(View.GONE);
                        }
                        if (rlNoData != null) {
                            rlNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
