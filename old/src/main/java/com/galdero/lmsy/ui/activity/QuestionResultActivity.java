/*
 * Shows the outcome of a submitted questionnaire: a summary text and a list of courses.
 * QuestionListActivity passes the server response as a JSON string in the DATA extra through
 * start. initAdapter parses that string back into a QuestionResultPojo to fill tvSummer and the
 * list. Nothing is fetched, paged or refreshed; the bottom bar closes the screen, while the back
 * key goes to the home screen.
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
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.adapter.CourseListAdapter;
import com.galdero.lmsy.data.pojo.home.QuestionResultPojo;
import com.gyf.barlibrary.ImmersionBar;
import com.zgxyzx.nim.uikit.base.Sys;

/** 
 * 类说明：  问卷调研结果
 */
public class QuestionResultActivity extends BaseRecyclerViewActivity{
	
    //region 界面监听
    @BindView(R.id.layout_header)RelativeLayout layoutHeader;
    @BindView(R.id.layout_bottom)RelativeLayout layoutBottom;
    @BindView(R.id.tv_summerize)TextView tvSummer;

    private CourseListAdapter adapter;

    /**
     * The string is read back under the same DATA key in initAdapter; FLAG_ACTIVITY_NEW_TASK lets
     * Sys.context start the screen when that context is not an Activity.
     */
    public static void start(String data) {
        Intent intent = new Intent(Sys.context, QuestionResultActivity.class);
        intent.putExtra("DATA", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @Override
    protected void intentParser() {
        // Binding must run before setMarginToTop, which reads layoutHeader.
        ButterKnife.bind(this);
        //通知栏透明
        ImmersionBar.with(this).init();
        //按照状态栏高度，设置顶部边距
        setMarginToTop(ImmersionBar.getStatusBarHeight(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    //endregion

    @Override
    protected int getContentViewId() {
        return R.layout.activity_question_result;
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
        // Paging and refresh are off because the whole result already arrives in the intent.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableRefresh(false);

        layoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick())return;

                // This is the only path that finishes the screen, since the back key is redirected
                // to the home screen.
                finish();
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
        adapter = new CourseListAdapter(0);
        String data = getIntent().getStringExtra("DATA");
        QuestionResultPojo pojo = null;
        // If parsing throws or yields nothing, pojo stays null, so the summary is left unset and
        // the list stays empty.
        try {
            pojo = JSON.parseObject(data, QuestionResultPojo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pojo != null) {
            tvSummer.setText(""+pojo.getSummerize());
            adapter.setNewData(pojo.getCourse());
        }

        return adapter;
    }

    //region 沉浸式相关
    public void setMarginToTop(int topMargin){
        //设置顶部margin
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutHeader.getLayoutParams();
        params.topMargin = topMargin;
        layoutHeader.setLayoutParams(params);
    }
    //endregion

    //region 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen rather than closing; returning true stops the default
        // handling, and the user leaves through the bottom bar.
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
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

}
