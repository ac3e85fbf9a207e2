/*
 * Shows a paged list of course-evaluation reports and opens CpWebviewActivity for a tapped report.
 * onActivityCreated builds the list, empty view, click and load-more listeners, then marks the
 * fragment prepared and calls loadData. loadData runs the first request once, when the fragment is
 * prepared, visible (a flag inherited from BaseFragment) and not yet loaded. The user type picks
 * one of two fetch methods: a student endpoint, or the LMSY URL with extra routing parameters.
 * Both callbacks share the page counter and the adapter. They append results, move to the next
 * page only after a full page, and end load-more on a short page.
 */
package ddzx.com.three_lib.activities.xkcp.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.xkcp.CpWebviewActivity;
import ddzx.com.three_lib.activities.xkcp.adapters.CourseCpAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.CourseExamReport;
import ddzx.com.three_lib.enums.USER_TYPE;
import ddzx.com.three_lib.fragments.BaseFragment;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;
import ddzx.com.three_lib.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CpHistoryListFragment extends BaseFragment {
    /**
     * Cleared just before the first request, so any later loadData call sends nothing.
     */
    private boolean mIsFirst = true;
    /**
     * Becomes true only at the end of onActivityCreated, once the views and adapter exist, so
     * loadData cannot fire a request into unbuilt views.
     */
    private boolean mIsPrepared;
    private CourseCpAdapter courseCpAdapter;
    private RecyclerView recyclerView;
    /**
     * One-based page number sent with every request. It advances only when a page comes back full.
     * If PAGE_SIZE_INT were 10, a page of 10 items moves it from 1 to 2. A page of 7 leaves it at
     * 1 and ends load-more.
     */
    private int page = 1;
    /**
     * Empty-state view from RecycleViewUtils; the tip text is overwritten just below.
     */
    private View noDateView;


    @Override
    public int setContent() {
        return R.layout.fragment_recycle;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getView(R.id.id_stickynavlayout_innerscrollview);
        // The empty view is built against this RecyclerView, so it must be looked up before
        // anything else is set on the list.
        noDateView = RecycleViewUtils.getEmptyView(getActivity(), recyclerView);
        ((TextView) noDateView.findViewById(R.id.tv_error_tips)).setText("小π提醒：您还没有关注的院校哟~");

        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecorationLine(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseCpAdapter = new CourseCpAdapter(R.layout.adapter_xkcp_layout, new ArrayList<>());

        // A static, library-wide setting: it sets the default load-more footer for every adapter
        // that relies on the default, not only this one.
        LoadMoreModuleConfig.setDefLoadMoreView(new RecycleLoadMore());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(courseCpAdapter);

        courseCpAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes the adapter's data directly. The report id goes to
                // CpWebviewActivity under Constants.PASS_STRING.
                bundle.putString(Constants.PASS_STRING, courseCpAdapter.getData().get(position).id);
                ActivityUtils.startActivity(bundle, CpWebviewActivity.class);
            }
        });
        // Load-more uses the same user-type branch as loadData. A user type that is neither
        // student nor career sends no request, so the footer is never completed.
        courseCpAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT) {
                    getExamReprotLit();
                } else if (Utils.getUserType() == USER_TYPE.USER_TYPE_CARRER) {
                    getExamReprotLitLMSY();
                }
            }
        });
        // Set last, after every view and listener is in place, so the loadData call below can pass
        // its guard.
        mIsPrepared = true;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void loadData() {
        // All three conditions must hold. Whichever call first finds them true does the single
        // initial load.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            mIsFirst = false;
            if (Utils.getUserType() == USER_TYPE.USER_TYPE_STUDENT) {
                getExamReprotLit();
            } else if (Utils.getUserType() == USER_TYPE.USER_TYPE_CARRER) {
                getExamReprotLitLMSY();
            }
        }
    }

    private void getExamReprotLit() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(Constants.PAGE_SIZE));

        // NO_CACHE makes each page come from the network. A cached copy could otherwise return the
        // same page twice after page has advanced.
        GetRequest<CollegeResponse<CourseExamReport>> request = OkGo.<CollegeResponse<CourseExamReport>>get(Utils.getTypeParams(Constants.Net.STUDENT_EVALUTING, params, false))
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new NewsCallback<CollegeResponse<CourseExamReport>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CourseExamReport>> response) {
                CourseExamReport courseExamReport = response.body().data;
                // A missing or empty list leaves page unchanged and passes the adapter to
                // RecycleViewUtils.hasShowRecycleData, without completing or ending load-more.
                if (courseExamReport.data == null || courseExamReport.data.isEmpty() || !(courseExamReport.data.size() > 0)) {
                    RecycleViewUtils.hasShowRecycleData(recyclerView, getActivity(), courseCpAdapter);

                } else {
                    courseCpAdapter.addData(courseExamReport.data);
                    // A full page means more may follow: page advances and the footer goes back to
                    // idle, ready for the next scroll.
                    if (courseExamReport.data.size() == Constants.PAGE_SIZE_INT) {
                        page = page + 1;
                        courseCpAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        courseCpAdapter.getLoadMoreModule().loadMoreComplete();
                        // A short page is the last one. After completing, loadMoreEnd(true) stops
                        // further load-more calls and hides the end footer.
                        courseCpAdapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                }
                // Runs on both branches, so the content view appears even when nothing came back.
                showContentView();
            }


            @Override
            public void onError(Response<CollegeResponse<CourseExamReport>> response) {
                // page is left as it was, so a later load-more asks for the same page again.
                showContentView();
                RecycleViewUtils.hasShowRecycleData(recyclerView, getActivity(), courseCpAdapter);

            }

        });
    }

    /**
     * Same paging as the student request, but sent to Utils.getLmsyURL() with the user id and
     * fixed routing values. The success and error callbacks mirror the student ones step for step.
     */
    private void getExamReprotLitLMSY() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(Constants.PAGE_SIZE));
        // Fixed values go out as literal strings on every page request.
        params.put("urltype", "2");
        params.put("methodtype", "get");
        params.put("user_id", Utils.getUserId());
        params.put("application_id", "1");
        GetRequest<CollegeResponse<CourseExamReport>> request = OkGo.<CollegeResponse<CourseExamReport>>get(Utils.getTypeParams(Utils.getLmsyURL(), params))
                .cacheMode(CacheMode.NO_CACHE);
        request.execute(new NewsCallback<CollegeResponse<CourseExamReport>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CourseExamReport>> response) {
                CourseExamReport courseExamReport = response.body().data;
                if (courseExamReport.data == null || courseExamReport.data.isEmpty() || !(courseExamReport.data.size() > 0)) {
                    RecycleViewUtils.hasShowRecycleData(recyclerView, getActivity(), courseCpAdapter);

                } else {
                    courseCpAdapter.addData(courseExamReport.data);
                    if (courseExamReport.data.size() == Constants.PAGE_SIZE_INT) {
                        // As in the student callback, page advances only after a full page,
                        // keeping page numbers aligned with what the server has already returned.
                        page = page + 1;
                        courseCpAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        courseCpAdapter.getLoadMoreModule().loadMoreComplete();
                        courseCpAdapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                }
                showContentView();

            }


            @Override
            public void onError(Response<CollegeResponse<CourseExamReport>> response) {
                showContentView();
                RecycleViewUtils.hasShowRecycleData(recyclerView, getActivity(), courseCpAdapter);

            }

        });
    }
}
