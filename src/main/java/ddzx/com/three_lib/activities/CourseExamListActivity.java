/*
 * Lists the user's assessment reports for the course item passed in the intent, one page at a
 * time, and opens a result screen for a tapped report. The first page is requested in onCreate and
 * each later page by the adapter's load-more callback, both through getExamReprotLit, which shares
 * the page counter. Replies are appended to the adapter. A full page advances the counter; a
 * short, empty or failed reply ends loading or shows an empty view.
 */
package ddzx.com.three_lib.activities;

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

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.adapters.CourseExamReportListAdapter;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.CourseExamReport;
import ddzx.com.three_lib.beas.CourseExamReportItem;
import ddzx.com.three_lib.beas.CourseExamResult;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.RecycleViewUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseExamListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CourseExamReportListAdapter courseExamReportListAdapter;
    /**
     * Read from the PASS_OBJECT extra. Its upload_id is sent as the request's type_id and copied
     * into each opened result, so the screen relies on that extra being present.
     */
    private ThemeCourseItem themeCourseItem;
    /**
     * Next page to request; advanced only after a full page arrives.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_list);
        recyclerView = getView(R.id.recycle);
        setTitle("测评报告");
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        courseExamReportListAdapter = new CourseExamReportListAdapter(R.layout.adapter_xkcp_layout, new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(courseExamReportListAdapter);
        courseExamReportListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CourseExamReportItem item = courseExamReportListAdapter.getData().get(position);
                if (item != null) {
                    // Copies the report's type id, type name and result id, plus the shared upload
                    // id, into a CourseExamResult passed as a serializable extra to the result
                    // screen.
                    CourseExamResult courseExamResult = new CourseExamResult();
                    courseExamResult.type = item.type_id;
                    courseExamResult.msg = item.type_name;
                    courseExamResult.uploadId = themeCourseItem.upload_id;
                    courseExamResult.data = item.result_id;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constants.PASS_OBJECT,courseExamResult);
                    Utils.openActivity(CourseExamListActivity.this, CourseExamResultActivity.class,bundle);
                }
            }
        });
        courseExamReportListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getExamReprotLit();
            }
        });
        getExamReprotLit();
    }

    /**
     * Posts type_id, page, page_size and user_id and appends whatever list comes back; page is not
     * reset here, so each call continues from the last full page.
     */
    private void getExamReprotLit() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type_id", String.valueOf(themeCourseItem.upload_id));
        map.put("page", String.valueOf(page));
        // PAGE_SIZE goes through String.valueOf here and Integer.parseInt below, so it must hold
        // digits.
        map.put("page_size", String.valueOf(Constants.PAGE_SIZE));
        map.put("user_id", String.valueOf(Utils.getUserId()));
        OkGo.<CollegeResponse<CourseExamReport>>post(Constants.Net.RESULT_GETLIST).cacheMode(CacheMode.NO_CACHE).params(Utils.getParams(map)).execute(new NewsCallback<CollegeResponse<CourseExamReport>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CourseExamReport>> response) {
                CourseExamReport courseExamReport = response.body().data;
                if (courseExamReport != null && courseExamReport.list != null && courseExamReport.list.isEmpty() == false) {
                    courseExamReportListAdapter.addData(courseExamReport.list);
                    // A full page means there may be more to load
                    if (courseExamReport.list.size() == Integer.parseInt(Constants.PAGE_SIZE)) {
                        // If PAGE_SIZE were 10, a reply with 10 items moves page from 1 to 2 and
                        // lets load-more ask again.
                        page++;
                        courseExamReportListAdapter.getLoadMoreModule().loadMoreComplete();
                    } else {
                        courseExamReportListAdapter.getLoadMoreModule().loadMoreComplete();
                        // A short page is taken as the last one, so load-more stops after it.
                        courseExamReportListAdapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                } else {
                    // A missing or empty list means no new items.
                    hasShowRecycleData();
                }
                // Called on every outcome, replacing the initial loading state with the list.
                showContentView();
            }

            @Override
            public void onError(Response response) {
                showContentView();
                hasShowRecycleData();
            }
        });
    }

    /**
     * Settles the load-more state when no new items arrive: with items already shown the list is
     * marked finished; with none, an empty view carrying the no-data text is set.
     */
    private void hasShowRecycleData() {
        courseExamReportListAdapter.getLoadMoreModule().loadMoreComplete();
        if (courseExamReportListAdapter.getData() != null && courseExamReportListAdapter.getData().size() > 0) {
            courseExamReportListAdapter.getLoadMoreModule().loadMoreEnd(false);
            courseExamReportListAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            courseExamReportListAdapter.setEmptyView(RecycleViewUtils.getEmptyView(this, recyclerView, getString(R.string.no_data)));
        }
    }
}
