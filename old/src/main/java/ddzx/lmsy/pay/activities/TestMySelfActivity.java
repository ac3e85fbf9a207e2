/*
 * Lists self-assessment categories and opens the sub-type screen for the one tapped. onCreate sets
 * up the list with a fixed end footer, calls getTestType and registers the click handler.
 * getTestType posts to the evaluation server through OkGo. On a non-empty reply it fills the
 * adapter and shows the content; otherwise it shows the error view.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import ddzx.lmsy.pay.utils.NewsCallback;
import ddzx.lmsy.pay.utils.RecycleViewUtils;
import ddzx.lmsy.pay.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自我测评界面
 */
public class TestMySelfActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TestTypeListAdapter testTypeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_my_self);
        setTitle("自我测评");
        recyclerView = getView(R.id.recyle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(RecycleViewUtils.getItemDecoration(this));
        testTypeListAdapter = new TestTypeListAdapter(R.layout.adapter_test_type, new ArrayList<TestTypeInfo>());
        // Inflated without a parent and added as a footer once, so it sits under the list however
        // many categories arrive.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_load_end, null);
        testTypeListAdapter.addFooterView(view);
        recyclerView.setAdapter(testTypeListAdapter);
        getTestType();
        testTypeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // putSerializable needs TestTypeInfo to be Serializable, and Utils.openActivity
                // hands this bundle to TestMySelfSubTypeActivity.
                Bundle bundle = new Bundle();
                // Passes the clicked item as "pass_object".
                bundle.putSerializable("pass_object", testTypeListAdapter.getData().get(position));
                Utils.openActivity(TestMySelfActivity.this,TestMySelfSubTypeActivity.class,bundle);
            }
        });
    }

    private void getTestType() {
        // No request-specific parameters are set; the empty map passes through Utils.getParams
        // with true before it is posted.
        HashMap<String, String> params = new HashMap<>();
        OkGo.<CollegeResponse<List<TestTypeInfo>>>post(Constants.Net.SERVERS_EVALUTE + Constants.Net.QUESTION_GETZONE)
                .cacheMode(CacheMode.DEFAULT)
                .params(Utils.getParams(params, true))
                .execute(new NewsCallback<CollegeResponse<List<TestTypeInfo>>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<List<TestTypeInfo>>> response) {
                        List<TestTypeInfo> data = response.body().data;
                        // A null or empty category list counts as failure and shows the error view
                        // rather than an empty list.
                        if (data != null && data.size() > 0) {
                            testTypeListAdapter.setNewData(data);
                            testTypeListAdapter.loadMoreEnd(false);
                            showContentView();
                        }else{
                            showError();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // Any network or parsing error replaces the screen with the error view; no
                        // retry is started here.
                        showError();
                    }
                });
    }
}
