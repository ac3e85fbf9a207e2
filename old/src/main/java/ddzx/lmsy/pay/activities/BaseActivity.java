/*
 * Wraps each subclass layout in a shared root that holds a toolbar, a loading view and an
 * error/refresh area, and switches the page among three states: loading, content and error. A
 * subclass calls setContentView once in onCreate. That call also sets up swipe-back, a light
 * status bar and AppManager registration, and it starts the loading animation, so the content
 * stays hidden until showContentView or showError runs. Back presses, the toolbar back icon and
 * the home item all go through the swipe-back helper. One LoadDialog is held at a time. onDestroy
 * dismisses it, cancels OkGo requests and unregisters the activity from AppManager.
 */
package ddzx.lmsy.pay.activities;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.utils.AppManager;
import ddzx.lmsy.pay.utils.LoadDialog;

/**
 * 项目Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate, View.OnClickListener {
    /**
     * These public header views are looked up in setContentView and stay null until it has run.
     */
    public ImageView ivBack;
    public TextView tvTittle;
    public ImageView ivRightFunction;
    public TextView tvRightFunction;
    public BGASwipeBackHelper mSwipeBackHelper;
    public TextView tvErrorTips;
    public Toolbar toolbar;
    /**
     * Holds at most one dialog: each showLoadingBar dismisses the previous one before creating a
     * new one, and dismissLoadingBar sets the field back to null.
     */
    private LoadDialog loadDialog;
    private View viewRoot;
    private View contentView;
    private TextView tvHeaderline;
    public Activity mContext;
    private View loadingView;
    private View refresh;
    /**
     * Frame animation of the loading image; it is started in setContentView and showLoading, and
     * stopped in showContentView and showError.
     */
    private AnimationDrawable mAnimationDrawable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The helper must exist before any back press, because onBackPressed and
        // onSwipeBackLayoutExecuted dereference mSwipeBackHelper without a null check.
        initSwipeBackFinish();
        StatusBarUtil.setLightMode(this);
        mContext=this;
        // Registered here and removed in onDestroy, so an activity that never calls setContentView
        // is never tracked by AppManager.
        AppManager.getAppManager().addActivity(this);
        viewRoot = getLayoutInflater().inflate(R.layout.activity_base, null);//使用自己的RootView
        // Inflated with no parent, so the layout's root params from XML are dropped; the
        // MATCH_PARENT params set next make it fill the container.
        contentView = LayoutInflater.from(this).inflate(layoutResID, null, false);//加载布局文件
        // 设置第二个布局属性（使其填充整个屏幕）
        RelativeLayout.LayoutParams lp_fill = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentView.getRootView().setLayoutParams(lp_fill);
        // The activity_base container must be a RelativeLayout, or this assignment throws.
        RelativeLayout container = viewRoot.getRootView().findViewById(R.id.container);//将业务布局添加到Contaont中
        container.addView(contentView.getRootView());
        // Calls the window directly instead of super.setContentView, so this override is not
        // re-entered.
        getWindow().setContentView(viewRoot.getRootView());
        // Content starts hidden, and the loading view stays up until a subclass switches state.
        contentView.setVisibility(View.GONE);//业务布局
        tvHeaderline = getView(R.id.tv_header_line);//标题棒
        toolbar = findViewById(R.id.tool_bar);
        ivBack = findViewById(R.id.iv_back);
        ivRightFunction = findViewById(R.id.iv_right_function);
        tvTittle = findViewById(R.id.tv_title);
        tvRightFunction = findViewById(R.id.tv_right_function);
        ViewStub viewStub = findViewById(R.id.vs_loading);
        //loadingview
        loadingView = viewStub.inflate();
        refresh = getView(R.id.ll_error_refresh);
        tvErrorTips = getView(R.id.tv_error_tips);
        ImageView ivProgress = loadingView.findViewById(R.id.img_progress);
        // The img_progress drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        mAnimationDrawable = (AnimationDrawable) ivProgress.getDrawable();
        if (!mAnimationDrawable.isRunning()) {
            mAnimationDrawable.start();
        }
        setToolBar();
        // Taps on the error area do nothing by default, because it is made non-clickable here.
        refresh.setClickable(false);
    }

    /**
     * Hides both the toolbar and the header line, and only works after setContentView, because
     * both fields are null before it.
     */
    public void setHideBar()
    {
        toolbar.setVisibility(View.GONE);
        tvHeaderline.setVisibility(View.GONE);
    }
    /**
     * 初始化ToolBar
     */
    protected void setToolBar() {
        setSupportActionBar(toolbar);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // Writes to the custom title TextView and not to the framework action-bar title.
        tvTittle.setText(title);
    }

    /**
     * Empty default for View.OnClickListener, which subclasses may override.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Each show* method puts the loading view, the animation, the error area and the content into
     * one of three exclusive states; the visibility checks skip changes that are already in place.
     */
    protected void  showLoading() {
        if (loadingView != null&&loadingView.getVisibility()!= View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // mAnimationDrawable is set only in setContentView, so calling any show* method before
        // that throws NullPointerException.
        if (!mAnimationDrawable.isRunning()) {
            mAnimationDrawable.start();
        }
        if (contentView.getVisibility() != View.GONE) {
            contentView.setVisibility(View.GONE);
        }
        if (refresh.getVisibility() != View.GONE) {
            refresh.setVisibility(View.GONE);
        }
    }

    protected void showContentView() {
        if (loadingView != null&&loadingView.getVisibility()!= View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        if (refresh.getVisibility() != View.GONE) {
            refresh.setVisibility(View.GONE);
        }
        if (contentView.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    protected void showError() {
        if (loadingView != null&&loadingView.getVisibility()!= View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        if (refresh.getVisibility() != View.VISIBLE) {
            refresh.setVisibility(View.VISIBLE);
        }
        if (contentView.getVisibility() != View.GONE) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Same state as showError() but also fills the tip text, which stays as set until the next
     * call.
     */
    protected void showError(String error) {
        if (loadingView != null&&loadingView.getVisibility()!= View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        if (refresh.getVisibility() != View.VISIBLE) {
            refresh.setVisibility(View.VISIBLE);
        }
        if (contentView.getVisibility() != View.GONE) {
            contentView.setVisibility(View.GONE);
        }
        tvErrorTips.setText(error);
    }
    /**
     * 初始化手势侧滑返回
     */
    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        mSwipeBackHelper.setSwipeBackEnable(true); //设置是否可以侧滑返回
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);//设置是否只在左边缘的范围才可以滑动
        mSwipeBackHelper.setIsWeChatStyle(true);//是否启用微信风格的滑动返回手势
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);//设置页面内容和阴影之间的那条分割线的drawable
        mSwipeBackHelper.setIsNeedShowShadow(false);//设置是否显示滑动返回被代理页面的阴影
        mSwipeBackHelper.setIsShadowAlphaGradient(true);//是否允许阴影区域图片的透明度渐变
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);//设置触发释放后自动滑动返回阈值
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * 判断是否支持滑动返回
     */
    @Override
    public boolean isSupportSwipeBack() {
        // Every subclass gets swipe-back unless it overrides this method.
        return true;//设置该页面是否支持手势返回
    }

    /**
     * 正在滑动返回
     * @param slideOffset 从 0 到 1
     */
    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    /**
     * 没达到滑动返回阈值，取消回到原始状态的回调
     */
    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called once a released swipe passes the threshold; the helper finishes the page with its
        // swipe-back transition.
        mSwipeBackHelper.swipeBackward();//执行滑动返回
    }

    /**
     * While a swipe is in progress the press is ignored; otherwise the helper's backward() closes
     * the page in place of the default finish.
     */
    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        mSwipeBackHelper.backward();
    }

    protected void setStatusBarColor(@ColorInt int statusColor) {
        // Uses a default alpha of 0x70, which is 112 of 255, for the tint.
        setStatusBarColor(statusColor, 0x70);
    }

    public void setStatusBarColor(@ColorInt int statusColor, @IntRange(from = 0x0, to = 0xFF) int statusBarAlpha) {
        StatusBarUtil.setColorForSwipeBack(this, statusColor, statusBarAlpha);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item goes to onBackPressed, so it follows the same swipe-helper path as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A wrong target type fails at the caller's assignment, and an unknown id returns null.
     */
    protected <T extends View> T getView(int id) {
        return this.findViewById(id);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down, so the dialog window does not outlive it.
        dismissLoadingBar();
        super.onDestroy();
        // 取消所有网络请求
        OkGo.getInstance().cancelAll();
        // OkGo's cancelAll cancels every request on the shared client, including those started by
        // other screens.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Uses the R.string.loading message, and the dialog can be cancelled by back or outside touch.
     */
    public void showLoadingBar() {
        showLoadingBar(getString(R.string.loading));
    }

    /**
     * Replaces any dialog already showing; this variant is always cancelable by the back key and
     * by an outside touch.
     */
    public void showLoadingBar(String loadMsg) {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }

        loadDialog = new LoadDialog(this, loadMsg);
        loadDialog.setCancelable(true);
        loadDialog.setCanceledOnTouchOutside(true);
        loadDialog.show();
    }

    /**
     * The single cancelable flag controls both back-key and outside-touch dismissal.
     */
    public void showLoadingBar(String loadMsg, final boolean cancelable) {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }

        loadDialog = new LoadDialog(this, loadMsg);
        loadDialog.setCancelable(cancelable);
        loadDialog.setCanceledOnTouchOutside(cancelable);
        loadDialog.show();
    }

    /**
     * Does nothing when no dialog is held; onDestroy calls it before teardown.
     */
    public void dismissLoadingBar() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }
}
