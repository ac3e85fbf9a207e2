/*
 * Shows the second-level test categories of one first-level zone passed in through the intent, and
 * opens an exam screen for a tapped row. onCreate builds the list and adapter, reads the zone from
 * the "pass_object" extra and closes the screen if it is null. onResume then posts that zone's id
 * to the question-list endpoint every time the screen becomes visible. Each response replaces the
 * whole adapter list, so coming back to the screen reloads the list rather than adding to it.
 * testTypeInfo is shared by onCreate and the request, so it must be set before onResume runs.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.adapters.TestTypeListAdapter;
import ddzx.lmsy.pay.base.Constants;
import ddzx.lmsy.pay.beans.CollegeResponse;
import ddzx.lmsy.pay.beans.TestTypeInfo;
import ddzx.lmsy.pay.beans.ThemeCourseItem;
import ddzx.lmsy.pay.utils.NewsCallback;
import ddzx.lmsy.pay.utils.RecycleViewUtils;
import ddzx.lmsy.pay.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestMySelfSubTypeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TestTypeListAdapter testTypeSubListAdapter;
    private TestTypeInfo testTypeInfo;//一级分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_my_self);

        recyclerView = getView(R.id.recyle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecoration(this));
        // The adapter starts with an empty list, and rows only arrive from getSubTestType.
        testTypeSubListAdapter = new TestTypeListAdapter(R.layout.adapter_test_type, new ArrayList());
        // The end-of-list footer is added once here and stays below whatever data is set later.
        testTypeSubListAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.layout_load_end, null));
        recyclerView.setAdapter(testTypeSubListAdapter);

        // The zone arrives serialized under "pass_object". When it is null the screen finishes
        // before any click listener is set or request is sent.
        testTypeInfo = (TestTypeInfo) getIntent().getExtras().getSerializable("pass_object");
        if (testTypeInfo == null) {
            finish();
            return;
        }
        // The title is only replaced when zone_name is non-empty, so an empty name keeps the
        // layout's default title.
        if (!TextUtils.isEmpty(testTypeInfo.zone_name))
            setTitle(testTypeInfo.zone_name);

        testTypeSubListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped row into a ThemeCourseItem, with type_id going into upload_id
                // and the title copied as is. It then hands the item to CourseExamActivity under
                // the same "pass_object" key that this screen reads.
                ThemeCourseItem courseExamInfo = new ThemeCourseItem();
                courseExamInfo.upload_id = testTypeSubListAdapter.getData().get(position).type_id;
                courseExamInfo.title = testTypeSubListAdapter.getData().get(position).title;
                Bundle bundle = new Bundle();
                bundle.putSerializable("pass_object",courseExamInfo);
                Utils.openActivity(TestMySelfSubTypeActivity.this,CourseExamActivity.class,bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once in onCreate, so the list is fetched again after
        // returning from the exam screen.
        getSubTestType();
    }

    private void getSubTestType() {
        // The request always sends type "1" together with the zone id of the category passed in.
        // Utils.getParams turns the map into the final request parameters.
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("type", "1");
        objectMap.put("zone_id", testTypeInfo.zone_id);
        OkGo.<CollegeResponse<List<TestTypeInfo>>>post(Constants.Net.SERVERS_EVALUTE + Constants.Net.QUESTION_GETLIST)
                .cacheMode(CacheMode.DEFAULT)
                .params(Utils.getParams(objectMap, true))
                .execute(new NewsCallback<CollegeResponse<List<TestTypeInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<TestTypeInfo>>> data) {
                        List<TestTypeInfo> responseInfo = data.body().data;
                        // A null or empty list is handled like a network failure and shows the
                        // error view. A non-empty list replaces the adapter data and marks
                        // load-more as ended, since this screen asks for only one page.
                        if (responseInfo != null && responseInfo.size() > 0) {
                            testTypeSubListAdapter.setNewData(responseInfo);
                            testTypeSubListAdapter.loadMoreEnd(false);
                            showContentView();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        showError();
                    }
                });
    }
}
