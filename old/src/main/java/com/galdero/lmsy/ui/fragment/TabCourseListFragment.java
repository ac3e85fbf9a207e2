/*
 * Lists a course's entries in a vertical RecyclerView. The list is filled only by CoursePojo posts
 * on the EventBus, not by a request of its own. The TYPE argument is swapped between 1 and 2
 * before it reaches CourseListAdapter, and ID selects which posted CoursePojo applies.
 * Pull-to-refresh is off, and load-more is closed as soon as data arrives, because each post
 * replaces the whole list.
 */
package com.galdero.lmsy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.CourseListAdapter;
import com.galdero.lmsy.data.pojo.course.CoursePojo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.ui.custom.AutoLoadRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabCourseListFragment extends Fragment{
    @BindView(R.id.recyclerView)
    AutoLoadRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private CourseListAdapter adapter;
    private int mType, mId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.base_recycler_view_layout_with_padding,
                null, false);
        unbinder = ButterKnife.bind(this, v);
        // Registered before the adapter exists; onChange guards against a null adapter, and
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mType = getArguments().getInt("TYPE");
            // Example: TYPE 1 becomes 2 and TYPE 2 becomes 1; any other value, including 0 when
            // the argument is absent, passes through unchanged.
            if(mType == 1) {
                mType =2;
            }else if(mType == 2) {
                mType =1;
            }
            mId = getArguments().getInt("ID");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh at once and marks no more data, since a refresh here fetches
                // nothing.
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        View mView = getLayoutInflater().inflate(R.layout.base_empty_view, null);
        AppCompatImageView btnEmpty = mView.findViewById(R.id.btn_empty);
        // The empty image depends on Sys.isRomaCareer.
        btnEmpty.setImageResource(Sys.isRomaCareer() ? R.drawable.nim_messages_list_empty_bg_lm : R.drawable.nim_messages_list_empty_bg);
        // Tapping the empty view starts a refresh unless Sys.isFastClick reports a rapid repeat
        // click.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) {
                }else {
                    refreshLayout.autoRefresh();
                }
            }
        });
        adapter = new CourseListAdapter( mType);
        adapter.setEmptyView(mView);
        recyclerView.setAdapter(adapter);
        // Refresh is disabled after the listeners are set, so the pull gesture stays off until
        // something enables it again.
        refreshLayout.setEnableRefresh(false);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChange(CoursePojo coursePojo) {
        if (coursePojo != null && adapter != null) {
            // Posts for other course ids are ignored, so only the instance whose mId matches
            // updates.
            if (coursePojo.getId() == mId) {
                Sys.out(" SKL" + coursePojo.getList().size());
                // setNewData replaces the adapter's list instead of appending to it.
                adapter.setNewData(coursePojo.getList());
                refreshLayout.setEnableRefresh(false);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
