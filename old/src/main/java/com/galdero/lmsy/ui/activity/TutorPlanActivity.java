/*
 * Shows a tutoring plan list, reloaded each time the screen resumes. loadData first asks for the
 * user's latest evaluation result and, unless its status is 1, stores an extra entry in plan. It
 * then calls getPlanData, which fetches the plan list, puts plan in as the third item and hands
 * the list to the adapter in one piece. Pull-to-refresh is off and load-more is closed after every
 * answer, because the whole list comes in a single response.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.view.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.PlanListAdapter;
import com.galdero.lmsy.data.pojo.bookstore.PlanEvaluatePojo;
import com.galdero.lmsy.data.pojo.bookstore.PlanListPojo;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.List;
import java.util.TreeMap;

/**
 * 辅导计划页
 */
public class TutorPlanActivity extends BaseRecyclerViewActivity {

    private PlanListAdapter adapter;
    /**
     * Written by loadData and read by getPlanData. A failed evaluation request leaves the value
     * from an earlier load, or null on the first load.
     */
    private PlanListPojo plan;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start run from Sys.context, which need not be an Activity.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, TutorPlanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void intentParser() {
        setTitle("辅导计划");
    }

    @Override
    protected void initView() {
        refreshLayout.setEnableRefresh(false); // 屏蔽下拉刷新
        // Load-more stays enabled even when the list is short; the list callbacks close it right
        // away.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
    }

    @Override
    protected void onDataRefresh() {
    }

    @Override
    protected void onDataLoadMore() {

    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        adapter = new PlanListAdapter();
        return adapter;
    }

    /**
     * Every return to the screen reloads both requests, so the list reflects the latest
     * evaluation.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadData();
    }

    /**
     * The plan list is fetched only after the evaluation request answers, in both its success and
     * error paths, so plan is set before the list arrives.
     */
    private void loadData() {

        TreeMap<String, String> map = new TreeMap<>();
        map.put("version", "C1.0.0");
        map.put("user_id", "" + ConfigHelper.getConfig().getUserId());

        Api.getObj(
                PlanEvaluatePojo.class,
                "evaluate2/api/Result/getLastResultId",
                map,
                new OnApiObjCallback<PlanEvaluatePojo>() {
                    @Override
                    public void onObj(PlanEvaluatePojo data) {
                        // Any status other than 1 builds an extra entry (type EVALUATE) from the
                        // evaluation's name, cover and type id; status 1 removes it.
                        if (data.getResult_status() != 1) {
                            plan = new PlanListPojo();
                            plan.setType(PlanListAdapter.EVALUATE);
                            plan.setTitle(data.getType_name());
                            plan.setType_name(data.getType_name());
                            plan.setCover(data.getCover());
                            plan.setType_id(data.getType_id());
                        } else {
                            plan = null;
                        }
                        // Called only after plan is assigned, so getPlanData sees the current
                        // value.
                        getPlanData();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        getPlanData();
                    }
                });
    }

    private void getPlanData() {
        Api.getList(
                PlanListPojo.class,
                "luoma/api/articles/getPlanList",
                new OnApiListCallback<PlanListPojo>() {
                    @Override
                    public void onList(List<PlanListPojo> data) {

                        // 插入为列表第三项，插入失败时忽略
                        if (plan != null) {
                            try {
                                // With 2 items, index 2 equals the size and the entry is appended
                                // last; with 1 item, or a null list, the exception is caught and
                                // the entry is not shown.
                                data.add(2, plan);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        adapter.setNewData(data);
                        // The whole list comes in one response, so load-more is finished and
                        // marked as having no more data.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        // Returns to the top after each reload, since the list is replaced
                        // entirely.
                        recyclerView.smoothScrollToPosition(0);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On error the adapter keeps its previous data; only the load-more state
                        // is closed.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_plan_list;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected boolean onMenuSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }

    @Override
    protected int getPageSize() {
        return 99;
    }

}
