/*
 * Shows a questionnaire as a list, lets the user pick answers, and either submits the picks or
 * skips the survey. The question list is fetched once in initAdapter. Each time an ActivityEvent
 * named QUESTION_SELECTED_CHANGED arrives over EventBus, the selected count in the bottom label is
 * recomputed from the adapter's data. Tapping the bottom bar submits only when getSelectedCount
 * equals the number of questions; otherwise it scrolls to and shakes the first unanswered
 * question. A successful submit opens QuestionResultActivity with the response as JSON, a
 * successful skip marks the questionnaire as done in the saved config, and both then finish.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiListCallback;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.QuestionListAdapter;
import com.galdero.lmsy.data.pojo.home.QuestionListPojo;
import com.galdero.lmsy.data.pojo.home.QuestionResultPojo;
import com.galdero.lmsy.utils.LTool;
import com.gyf.barlibrary.ImmersionBar;
import com.zgxyzx.nim.uikit.base.HandlerUtil;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.base.data.ActivityEvent;

import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 
 * 类说明：  问卷调研
 */
public class QuestionListActivity extends BaseRecyclerViewActivity{
	
    //region 界面监听
    private static final String QUESTION_SELECTED_CHANGED = "QUESTION_SELECTED_CHANGED";
    /**
     * These views are filled in by ButterKnife.bind in intentParser, so they are null until that
     * has run.
     */
    @BindView(R.id.layout_header)RelativeLayout layoutHeader;
    @BindView(R.id.layout_bottom)RelativeLayout layoutBottom;
    @BindView(R.id.btn_skip)TextView btnSkip;
    @BindView(R.id.tv_count)TextView tvCount;

    /**
     * Created in initAdapter; every count, answer string and scroll position below is read from
     * its data list, so it must exist before any of them run.
     */
    private QuestionListAdapter adapter;

    /**
     * Starts from the app-wide Sys.context; FLAG_ACTIVITY_NEW_TASK lets the start work when that
     * context is not an Activity.
     */
    public static void start() {
        Intent intent = new Intent(Sys.context, QuestionListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void intentParser() {
        // Binding has to come first, because setMarginToTop just below reads layoutHeader.
        ButterKnife.bind(this);
        //通知栏透明
        ImmersionBar.with(this).init();
        //按照状态栏高度，设置顶部边距
        setMarginToTop(ImmersionBar.getStatusBarHeight(this));
        // Paired with the unregister in onDestroy; without it, change would never receive events.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so it can update tvCount directly; a null event or any other class
     * name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(ActivityEvent event) {
        if(event!=null) {
            if(event.getClassName().equals(QUESTION_SELECTED_CHANGED)) {
                setSelectCount();
            }
        }
    }

    /**
     * For example, five questions with answers picked in two of them make the label read 提交（2/5）.
     */
    private void setSelectCount() {
        int selectCount = getSelectedCount();
        tvCount.setText("提交（"+selectCount + "/" + adapter.getData().size()+"）");
    }

    /**
     * True only when the selected-answer count equals the question count, e.g. 3 selections over 3
     * questions; with an empty list, 0 equals 0 and this is true.
     */
    private boolean isSubmitEnable() {
        int selectCount = getSelectedCount();
        return selectCount == adapter.getData().size();
    }

    /**
     * Counts every selected answer across all questions rather than answered questions, so a
     * question with two selected answers adds 2.
     */
    private int getSelectedCount() {
        int selectCount = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            for (int j = 0; j < adapter.getData().get(i).getAnswer().size(); j++) {
                if (adapter.getData().get(i).getAnswer().get(j).isSelect()){
                    selectCount++;
                }
            }
        }
        return selectCount;
    }

    /**
     * isSkip true sends skip=2 and no answer; false sends skip=1 plus an answer built from the
     * selections.
     */
    private void submitQuestion(boolean isSkip) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("skip", isSkip?"2":"1");
        if (!isSkip) {
            String answer = "";
            StringBuilder stringBuilder = new StringBuilder();
            // Each question contributes only the value of its first selected answer (the inner
            // break), and one with none adds nothing; values a and b give "a,b," until the
            // trailing comma is cut to "a,b".
            for (int i = 0; i < adapter.getData().size(); i++) {
                for (int j = 0; j < adapter.getData().get(i).getAnswer().size(); j++) {
                    if (adapter.getData().get(i).getAnswer().get(j).isSelect()){
                        stringBuilder.append(adapter.getData().get(i).getAnswer().get(j).getValue()).append(",");
                        break;
                    }
                }
            }
            answer = stringBuilder.toString();
            try {
                if (answer.endsWith(","))
                    answer = answer.substring(0, answer.length()-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("answer", answer);
        }
        // An error only shows a toast and leaves the screen open, so the user can tap again.
        Api.getObj(QuestionResultPojo.class, "luoma/api/users/submitQuestion", map, new OnApiObjCallback<QuestionResultPojo>() {
            @Override
            public void onError(int errorCode, String message) {
                Sys.toast(""+message);
            }

            @Override
            public void onObj(QuestionResultPojo pojo) {
                // A submit hands the response to QuestionResultActivity as a JSON string, which
                // that screen parses back; a skip saves the question flag in the config instead.
                if (!isSkip) {
                    QuestionResultActivity.start(JSON.toJSONString(pojo));
                    finish();
                }else {
                    ConfigHelper.getConfig().setQuestion(true); ConfigHelper.save();
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from keeping this destroyed activity and calling change on
        // it.
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
    }

    //endregion

    @Override
    protected int getContentViewId() {
        return R.layout.activity_question_list;
    }

    @Override
    protected boolean onMenuSelected(MenuItem item) {
        return false;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected boolean needEmptyView() {
        return true;
    }

    @Override
    protected void initView() {
        // Paging and pull-to-refresh are off because the whole questionnaire arrives in the single
        // request made in initAdapter.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableRefresh(false);

        layoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick())return;

                if (isSubmitEnable()) {
                    submitQuestion(false);
                }else {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        // Adapter positions include the header added in initAdapter, so the data
                        // index is shifted; with one header, question 0 sits at position 1.
                        final int position = i + adapter.getHeaderLayoutCount();
                        boolean isSelect = false;
                        for (int j = 0; j < adapter.getData().get(i).getAnswer().size(); j++) {
                            if (adapter.getData().get(i).getAnswer().get(j).isSelect())isSelect = true;
                        }
                        // Only the first unanswered question is handled, because the break ends
                        // the loop after it.
                        if (!isSelect) {
                            recyclerView.smoothScrollToPosition(position);
                            // The row view is looked up 166 ms after the scroll starts rather than
                            // at once.
                            HandlerUtil.runOnUiThreadDelay(new Runnable() {
                                @Override
                                public void run() {
                                    //抖动
                                    LTool.shakeView(adapter.getViewByPosition(recyclerView, position, R.id.btn_item));
                                }
                            }, 100+66);
                            break;
                        }
                    }
                }
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick())return;
                // Skipping sends the request at once, without checking any selections.
                submitQuestion(true);
            }
        });
    }

    @Override
    protected void onDataRefresh() {
    }

    @Override
    protected boolean isAutoRefresh() {
        return false;
    }

    @Override
    protected void onDataLoadMore() {
    }

    @Override
    protected int getPageSize() {
        return 99;
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        adapter = new QuestionListAdapter();
        // Added before any data, so the header holds adapter position 0 ahead of the questions.
        View headerView = getLayoutInflater().inflate(R.layout.item_question_header, null, false);
        adapter.addHeaderView(headerView);

        // The request completes asynchronously, so the list fills in after initAdapter has
        // returned the adapter.
        Api.getList(QuestionListPojo.class, "luoma/api/users/question", new OnApiListCallback<QuestionListPojo>() {
            @Override
            public void onList(List<QuestionListPojo> list) {
                adapter.setNewData(list);
                refreshLayout.finishLoadMore();
                // Success and error both end loading with no more data, matching the disabled
                // paging.
                refreshLayout.finishLoadMoreWithNoMoreData();

                // Recounting here makes the label reflect the fetched data, e.g. 0/5 for five
                // questions with nothing selected.
                setSelectCount();
            }

            @Override
            public void onError(int errorCode, String message) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        return adapter;
    }

    //region 沉浸式相关
    public void setMarginToTop(int topMargin){
        //设置顶部margin
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutHeader.getLayoutParams();
        // Pushes the header below the status bar, which ImmersionBar has made transparent, so it
        // does not draw underneath it.
        params.topMargin = topMargin;
        layoutHeader.setLayoutParams(params);
    }
    //endregion

    //region 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of finishing, so the survey stays until it is
        // submitted or skipped; returning true stops the default handling, and other keys fall
        // through.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        // super is not called, so this back press also goes to the home screen without finishing
        // the activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

}
