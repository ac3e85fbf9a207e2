/*
 * Shows a paged list of evaluation reports for the ThemeCourseItem passed as "pass_object". Each
 * request posts type_id, page, page_size and user_id, and appends the returned items to the
 * adapter. The page number advances only when a full page comes back; a short page ends load-more.
 * The adapter's load-more callback reruns the same request with the current page. Tapping a row
 * builds a CourseExamResult and opens CourseExamResultActivity.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.adapters.CourseExamReportListAdapter;
import ddzx.lmsy.pay.base.Constants;
import ddzx.lmsy.pay.beans.CollegeResponse;
import ddzx.lmsy.pay.beans.CourseExamReport;
import ddzx.lmsy.pay.beans.CourseExamReportItem;
import ddzx.lmsy.pay.beans.CourseExamResult;
import ddzx.lmsy.pay.beans.ThemeCourseItem;
import ddzx.lmsy.pay.utils.NewsCallback;
import ddzx.lmsy.pay.utils.RecycleViewUtils;
import ddzx.lmsy.pay.utils.Utils;
import ddzx.lmsy.pay.views.RecycleLoadMore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 测评报告
 */
public class CourseExamListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private CourseExamReportListAdapter courseExamReportListAdapter;
    private ThemeCourseItem themeCourseItem;
    /**
     * Holds the 1-based number of the next page to request; it grows only after a full page
     * arrives, so a failed request retries the same page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_list);
        recyclerView = getView(R.id.recycle);
        setTitle("测评报告");
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        this.courseExamReportListAdapter = new CourseExamReportListAdapter(R.layout.adapter_exam_report_layout, new ArrayList<CourseExamReportItem>());
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        this.courseExamReportListAdapter.setOnLoadMoreListener(this, this.recyclerView);
        // Sets the adapter's load-more footer to a RecycleLoadMore view.
        this.courseExamReportListAdapter.setLoadMoreView(new RecycleLoadMore());
        this.recyclerView.addItemDecoration(RecycleViewUtils.getNoBottomLineDecoration(this));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.courseExamReportListAdapter);

        this.courseExamReportListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which holds every page loaded so far in
                // order.
                CourseExamReportItem courseExamReportItem = courseExamReportListAdapter.getData().get(position);
                if (courseExamReportItem != null) {
                    // Maps the report row into the result screen's object: type_id goes to type,
                    // type_name to msg, result_id to data, and the item's upload_id to uploadId.
                    CourseExamResult courseExamResult = new CourseExamResult();
                    courseExamResult.type = courseExamReportItem.type_id;
                    courseExamResult.msg = courseExamReportItem.type_name;
                    courseExamResult.uploadId = themeCourseItem.upload_id;
                    courseExamResult.data = courseExamReportItem.result_id;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", courseExamResult);
                    Utils.openActivity(CourseExamListActivity.this, CourseExamResultActivity.class, bundle);
                }
            }
        });
        // Loads the first page; the loading view stays up until the response calls
        // showContentView.
        getExamReprotLit();
    }


    private void getExamReprotLit() {
        Map<String, String> maps = new HashMap<>();
        maps.put("type_id",String.valueOf(themeCourseItem.upload_id));
        maps.put("page", String.valueOf(page));
        maps.put("page_size", String.valueOf(Constants.PAGE_SIZE));
        maps.put("user_id", String.valueOf(Utils.getUserId()));
        PostRequest<CollegeResponse<CourseExamReport>> postRequest = OkGo.<CollegeResponse<CourseExamReport>>post(Constants.Net.SERVERS_EVALUTE + Constants.Net.RESULT_GETLIST)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(maps, true));

        postRequest.execute(new NewsCallback<CollegeResponse<CourseExamReport>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CourseExamReport>> response) {
                CourseExamReport courseExamReport = response.body().data;
                // A null or empty list is treated like the end of data.
                if (courseExamReport.list != null && !courseExamReport.list.isEmpty()) {
                    courseExamReportListAdapter.addData(courseExamReport.list);
                    // For example, with a page size of 10, receiving 10 items moves page from 1 to
                    // 2 and lets the next load run, while 7 items end loading.
                    if (courseExamReport.list.size() == Constants.PAGE_SIZE) {
                        page++;
                        courseExamReportListAdapter.loadMoreComplete();
                    } else {
                        courseExamReportListAdapter.loadMoreComplete();
                        // Passing false keeps the "no more" footer visible instead of removing it.
                        courseExamReportListAdapter.loadMoreEnd(false);
                    }
                } else {
                    // An empty page shows either the end footer or the empty view, depending on
                    // whether earlier pages loaded.
                    hasShowRecycleData();
                }
                // The content is shown on both success paths, so the first response always
                // replaces the loading view.
                showContentView();
            }

            @Override
            public void onError(Response response) {
                // On error the list is still shown, with the empty view or the end footer, rather
                // than the base error state.
                showContentView();
                hasShowRecycleData();
            }
        });

    }

    /**
     * If items are already loaded, load-more is closed with the end footer; otherwise the empty
     * view with the no_data text is set.
     */
    private void hasShowRecycleData() {
        courseExamReportListAdapter.loadMoreComplete();
        if (courseExamReportListAdapter.getData() != null && courseExamReportListAdapter.getData().size() > 0) {
            courseExamReportListAdapter.loadMoreEnd(false);
            courseExamReportListAdapter.loadMoreComplete();
        } else {
            courseExamReportListAdapter.setEmptyView(RecycleViewUtils.getEmptyView(this, recyclerView, getString(R.string.no_data)));
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses the current page value, which the last full page already advanced.
        getExamReprotLit();
    }
}
