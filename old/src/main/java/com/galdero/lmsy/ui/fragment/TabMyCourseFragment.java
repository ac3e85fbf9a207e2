/*
 * Shows a paged list of courses, either bought or collected by the user depending on the TYPE
 * argument, ten per page, and keeps each row's watched duration current from event-bus messages.
 * mType is read by initAdapter and by both data calls, so initView has to set it before they run.
 * Refresh and load-more pick the same endpoint by mType and differ only in which paging call of
 * the base class they use. The fragment listens on the event bus from initView until onDestroy.
 */
package com.galdero.lmsy.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.CourseListAdapter;
import com.galdero.lmsy.data.pojo.home.HomeListPojo;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMyCourseFragment extends BaseRecyclerViewFragment {

    //我购买的
    public static final int PURCHASED = 1;
    //我收藏的
    public static final int COLLECTED = 2;
    private CourseListAdapter adapter;
    /**
     * With no arguments this stays 0, and any value other than PURCHASED selects the collects
     * endpoint in the data calls.
     */
    private int mType;

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected View initView(View rootView) {
        // Paired with the unregister in onDestroy; without it onChange would never receive
        // duration updates.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mType = getArguments().getInt("TYPE", PURCHASED);
        }
        return rootView;
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        // The adapter gets the type at creation and does not see later changes to mType.
        adapter = new CourseListAdapter(mType);
        return adapter;
    }

    @Override
    protected void onDataRefresh() {
        String url;
        if (mType == PURCHASED) {
            url = "luoma/api/users/purchasedCourses";
        } else {
            url = "luoma/api/users/collects";
        }
        onCountRefresh(HomeListPojo.ContentDetailBean.class, url);
    }

    @Override
    protected void onDataLoadMore() {
        String url;
        if (mType == PURCHASED) {
            url = "luoma/api/users/purchasedCourses";
        } else {
            url = "luoma/api/users/collects";
        }
        onCountLoadMore(HomeListPojo.ContentDetailBean.class, url);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.base_recycler_view_layout_with_padding;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChange(ActivityEvent event) {
        // Only events named VIDEO_UPDATE_DURATION are handled; the event's id and value are passed
        // to the adapter to update the matching row.
        if (event != null && event.getClassName().equals("VIDEO_UPDATE_DURATION")) {
            adapter.updateDuration(event.getId(), event.getValue());
        }
    }
}
