/*
 * Shows one article or question-wall page in a WebView beneath a collapsing header, building the
 * page URL from the ID extra and, when a TYPE extra is present, that type. A separate API call
 * fetches the title, cover and summary, which fill the collapsed toolbar title, the cover image
 * and the share dialog. Page scripts call back through a JavaScript bridge to award points once
 * per visit or to open another article or a teacher profile. Showing the soft keyboard opens a
 * comment dialog that posts the comment and then asks the page to refresh its comment list. Link
 * clicks are routed through a cache interceptor; video-play links and reply-count links open other
 * screens, and main-frame load errors keep the WebView hidden.
 */
package com.galdero.lmsy.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.galdero.api.base.Api;
import com.galdero.api.base.OnApiObjCallback;
import com.galdero.api.data.ConfigHelper;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.ArticalInfo;
import com.galdero.lmsy.data.pojo.bookstore.ArticlePojo;
import com.galdero.lmsy.data.pojo.chat.ExpertListPojo;
import com.galdero.lmsy.utils.AndroidBug54971Workaround;
import com.galdero.lmsy.utils.JEventUtils;
import com.galdero.lmsy.utils.KeyBoardTool;
import com.galdero.lmsy.utils.LTool;
import com.galdero.lmsy.utils.OnSubmit;
import com.galdero.lmsy.utils.ShareUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.zgxyzx.nim.uikit.base.HandlerUtil;
import com.zgxyzx.nim.uikit.base.Sys;

import java.util.HashMap;
import java.util.Objects;
import java.util.TreeMap;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class ArticleActivity extends AppCompatActivity {
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.webview)
    WebView webView;
    /**
     * URL most recently loaded or navigated to. onKeyDown compares it with the intent's URL extra
     * to decide whether Back leaves the screen or steps back in the WebView.
     */
    private String LAST_URL = "";
    /**
     * Set by the error callbacks and cleared by load(); onPageFinished reads it to decide whether
     * the WebView becomes visible.
     */
    private boolean isError = false;
    /**
     * Records which header state is applied, so the offset listener swaps icons and status-bar
     * colors only on a transition, not on every scroll frame.
     */
    private boolean isBarDark = false;
    /**
     * The title and summary defaults stay in use for sharing and analytics until loadInfo
     * succeeds.
     */
    private String mTitle = "文章标题";
    private String mContent = "文章简介";
    private EditText etComment;
    private boolean isShowKB = false;
    private DialogPlus shareDialog;
    /**
     * Stays null until loadInfo succeeds; the share actions pass it both to the link builder and
     * as the share image.
     */
    private String mCover;
    /**
     * Lets the anonymous listeners below reach the activity, since this inside them refers to the
     * listener.
     */
    private ArticleActivity articleActivity;

    /**
     * 从WEB文章入
     *
     * @param curId
     */
    public static void start(int curId) {
        final Intent intent = new Intent(Sys.context, ArticleActivity.class);
        intent.putExtra("ID", curId);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, which lets this work whatever kind of context Sys.context holds.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    /**
     * 从问题墙入
     *
     * @param curId
     * @param curType
     */
    public static void start(int curId, String curType) {
        final Intent intent = new Intent(Sys.context, ArticleActivity.class);
        intent.putExtra("ID", curId);
        // A non-empty TYPE switches the page URL to the question-wall form and changes the
        // analytics and share labels from article to question wall.
        intent.putExtra("TYPE", curType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    @BindView(R.id.btn_ddzx_im_search)
    EditText btnDdzxImSearch;
    @BindView(R.id.iv_cover)
    AppCompatImageView ivCover;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.iv_share)
    AppCompatImageView ivShare;

    /**
     * Defaults to 0 when the ID extra is missing, and that 0 is then used in every URL and
     * request.
     */
    private int mId;
    private String mType;
    /**
     * Cleared by the first accepted getCoin call, so points are requested at most once per
     * activity instance.
     */
    private boolean isFirstJifen = true;//每次进入文章只计算一次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        articleActivity = this;
        // Binding must follow setContentView; the @BindView fields are only filled once the layout
        // has been inflated.
        ButterKnife.bind(this);
        mType = getIntent().getStringExtra("TYPE");
        ImmersionBar.with(this).init();
        setSupportActionBar(toolbar);
        AndroidBug54971Workaround.assistActivity(rootLayout);
        mId = getIntent().getIntExtra("ID", 0);
        // May be null when the caller did not supply a URL extra; load() below overwrites it with
        // the built page URL.
        LAST_URL = getIntent().getStringExtra("URL");
        // setSupportActionBar has just run, so the action bar is present here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // The immersion bar lets content draw under the status bar, so the toolbar is pushed down
        // by the status-bar height. The same height is the collapse threshold used below.
        setMarginToTop(statusBarHeight);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example: with a 72 px status bar, an offset of -100 gives 100 > 72, so the dark
                // state is applied; an offset of -30 returns to the light state. The early returns
                // skip the work when the state is already correct.
                if (Math.abs(verticalOffset) > statusBarHeight) {
                    if (isBarDark) {
                        return;
                    }
                    isBarDark = true;
                    // A blank collapsing title keeps that layout's own title empty, so tvTitle is
                    // the only visible title text.
                    collapsingToolbarLayout.setTitle(" ");
                    toolbar.setNavigationIcon(R.drawable.ic_back_black);
                    ivShare.setImageResource(R.drawable.ic_share_black);
                    tvTitle.setText(mTitle);
                    ImmersionBar.with(articleActivity)
                            .statusBarDarkFont(true)
                            .init();
                } else {
                    if (!isBarDark) {
                        return;
                    }
                    isBarDark = false;
                    collapsingToolbarLayout.setTitle(" ");
                    tvTitle.setText("");
                    toolbar.setNavigationIcon(R.drawable.ic_back_white);
                    ivShare.setImageResource(R.drawable.ic_share_white);
                    ImmersionBar.with(articleActivity)
                            .statusBarDarkFont(false)
                            .init();

                }
            }
        });
        // Hidden until loadInfo succeeds, because the share text and image come from the fetched
        // metadata.
        ivShare.setVisibility(View.GONE);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sys.isFastClick filters rapid repeated taps so one burst opens the dialog only
                // once.
                if (Sys.isFastClick()) {
                    return;
                }
                shareDialog();
            }
        });
        // The client and the JS bridge must be installed before the first load() so the first page
        // is already intercepted and can reach the bridge.
        initWebView();
        //获取相关信息
        loadInfo();
        // Shows the cover passed in the DATA extra straight away; a successful loadInfo later
        // replaces it with the fetched cover.
        Glide.with(this).load(getIntent().getStringExtra("DATA")).apply(LTool.glideOptions()).into(ivCover);
        if (TextUtils.isEmpty(mType)) {
            load(LTool.getArticle(mId));
        } else {
            load(LTool.getQuestionWall(mId, mType));
        }

        // On show, the comment dialog is placed above the area the keyboard covers; on hide, it is
        // dismissed, after a 200 ms delay when KeyBoardTool.isMeizuOS is true.
        KeyBoardTool.registerSoftInputChangedListener(articleActivity, rootLayout, new KeyBoardTool.KeySH() {
            @Override
            public void onShow(int keyboardSize) {
                showCommentDialog(KeyBoardTool.getDecorViewInvisibleHeight(articleActivity));
            }

            @Override
            public void onHide() {
                if (KeyBoardTool.isMeizuOS()) {
                    HandlerUtil.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            dismissCommentDialog();
                        }
                    }, 200L);
                } else {
                    dismissCommentDialog();
                }
            }
        });

        btnDdzxImSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (Sys.isFastClick()) {
                    return;
                }
            }
        });

    }


    /**
     * Hides the WebView and clears isError before loading, so onPageFinished reveals the page only
     * if this load reports no main-frame error.
     */
    private void load(String url) {
        Sys.out(" WEB = " + url);
        LAST_URL = url;
        webView.setVisibility(View.GONE);
        isError = false;
        LogUtils.w("dyc", url);
        webView.loadUrl(url);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.w("dyc", "---onStop----");
    }

    @Override
    protected void onDestroy() {
        // Tears down in reverse of onCreate: first the keyboard listener and immersion bar, then
        // the bridge is removed and the WebView is stopped and destroyed.
        super.onDestroy();
        KeyBoardTool.unregisterSoftInputChangedListener(articleActivity);
        ImmersionBar.with(this).destroy();
        if (webView != null) {
            webView.removeJavascriptInterface("AndroidJSCallback");
            webView.stopLoading();
            webView.destroy();
        }
    }

    private void initWebView() {

        // JavaScript must be on for the bridge and for the refreshEvaluation call after
        // commenting. DOM storage, database and app cache give the page its web storage.
        final WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        // 启用或禁用WebView访问文件数据
        settings.setAllowFileAccess(true);

        settings.setAppCacheEnabled(true);

        settings.setJavaScriptEnabled(true);

        settings.setDatabaseEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);

        // Asks the WebView's parent not to intercept the current touch gesture.
        webView.getParent().requestDisallowInterceptTouchEvent(true);
        webView.setWebViewClient(new CacheWebViewClient());
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets an HTTPS page load some insecure
            // subresources, such as images, that the stricter default would block.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Returning true consumes every long press, so the WebView's default selection or context
        // behavior never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The name AndroidJSCallback is what page scripts call, and onDestroy removes the bridge
        // by this same name.
        webView.addJavascriptInterface(new JavaScriptinterface(this), "AndroidJSCallback");

        webView.setWebViewClient(new CacheWebViewClient());
    }

    /**
     * Acts only on URLs containing the video-play marker. A missing type or video_id makes
     * requireNonNull throw, and a non-numeric value makes parseInt throw; both land in the catch
     * and show a toast. Example: if paramToMap yields type "2" and video_id "15",
     * CourseActivity.start(2, 15) runs.
     */
    private void doLoadingUrl(String url) {
        Sys.out("doLoadingUrl = " + url);
        if (url.contains("webpage_play_video_action")) {
            try {
                HashMap<String, String> params = LTool.paramToMap(url);
                int type = Integer.parseInt(Objects.requireNonNull(params.get("type")));
                int video_id = Integer.parseInt(Objects.requireNonNull(params.get("video_id")));
                Sys.out(" TYPE = " + type + " / video_id = " + video_id);
                CourseActivity.start(type, video_id);
            } catch (Exception e) {
                e.printStackTrace();
                Sys.toast("视频解析错误");
            }
        }
    }

    public void setMarginToTop(int topMargin) {
        // The cast needs the toolbar to be a direct child of the CollapsingToolbarLayout;
        // otherwise its layout params are of another type and the cast throws.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = topMargin;
        toolbar.setLayoutParams(layoutParams);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                // Back steps through WebView history unless the current URL equals the URL extra,
                // in which case default handling runs. Example: extra "A", current "B" means
                // goBack. With no URL extra, as from start(), the null check makes Back always
                // step back while history remains.
                if (webView.canGoBack()) {
                    if (getIntent() != null && getIntent().getStringExtra("URL") != null && getIntent().getStringExtra("URL").equals(LAST_URL)) {
                        return super.onKeyDown(keyCode, event);
                    } else {
                        if (webView != null) {
                            // A page hidden by an earlier error is made visible again before going
                            // back.
                            webView.setVisibility(View.VISIBLE);
                        }
                        webView.goBack();
                        return true;
                    }
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // Time since onResume in milliseconds, sent as whole seconds. Example: resumed at 10,000
        // ms and paused at 73,500 ms gives 63,500 ms, reported as 63.
        long times = (System.currentTimeMillis() - this.times);
        // Uses the same label choice as onPageStart in onResume, so each page-start has a matching
        // page-end.
        JAnalyticsInterface.onPageEnd(getApplicationContext(), TextUtils.isEmpty(mType) ? "文章" : "问题墙");
        JEventUtils.onBrowseEvent(this, String.valueOf(mId), mTitle, TextUtils.isEmpty(mType) ? "文章" : "问题墙", times / 1000, null);

    }

    /**
     * Set in onResume and read in onPause to measure one visible stretch.
     */
    private long times;

    @Override
    protected void onResume() {
        super.onResume();
        times = System.currentTimeMillis();
        webView.onResume();
        JAnalyticsInterface.onPageStart(getApplicationContext(), TextUtils.isEmpty(mType) ? "文章" : "问题墙");
    }

    /**
     * Null until loadInfo returns an article; getCoin and getJifenCoion need it for the difficulty
     * value.
     */
    private ArticlePojo articlePojoNew;

    private void loadInfo() {
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("id", "" + mId);
        // Both articles and question-wall entries are looked up by id alone on this endpoint. On
        // error, sharing stays hidden.
        Api.getObj(ArticalInfo.class, "luoma/api/articles/questionwallinfo", params, new OnApiObjCallback<ArticalInfo>() {
            @Override
            public void onError(int code, String msg) {
                ivShare.setVisibility(View.GONE);
            }

            @Override
            public void onObj(ArticalInfo data) {
                // Sharing is enabled even when data.article is null; the default title and summary
                // are then shared.
                ivShare.setVisibility(View.VISIBLE);
                if (data.article != null) {
                    ArticlePojo art = data.article;
                    mTitle = art.getTitle();
                    mCover = art.getHead_img();
                    // The summary must be non-null here, since length() is called on it. A summary
                    // longer than 100 characters keeps its first 99: 150 characters become 99,
                    // while exactly 100 are kept whole.
                    if ((art.getSummary()).length() > 100) {
                        mContent = (art.getSummary()).substring(0, 99);
                    } else {
                        mContent = art.getSummary();
                    }
                    articlePojoNew = art;
                    Glide.with(getApplicationContext())
                            .load(mCover)
                            .apply(LTool.glideOptions())
                            .into(ivCover);
                }

            }

        });
    }

    private void shareDialog() {
        // Built once and reused; later calls only show it. Each share button dismisses the dialog,
        // shares through ShareUtil with the link from LTool.getShare(4, mId, mCover), then records
        // a share event.
        if (shareDialog == null) {
            shareDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.dialog_share_lmsy))
                    .create();
            View btnShareFriend = shareDialog.findViewById(R.id.btn_share_friend);
            View btnShareWechat = shareDialog.findViewById(R.id.btn_share_wechat);
            View btnShareQQ = shareDialog.findViewById(R.id.btn_share_qq);
            View btnCancel = shareDialog.findViewById(R.id.btn_cancel);
            btnShareFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) {
                        return;
                    }
                    shareDialog.dismiss();
                    ShareUtil.share(WechatMoments.Name, mTitle, mContent, LTool.getShare(4, mId, mCover), mCover);
                    countShareCount();
                }
            });
            btnShareWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) {
                        return;
                    }
                    shareDialog.dismiss();
                    ShareUtil.share(Wechat.Name, mTitle, mContent, LTool.getShare(4, mId, mCover), mCover);
                    countShareCount();
                }
            });
            btnShareQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) {
                        return;
                    }
                    shareDialog.dismiss();
                    // QQ gets a shorter description: a 99-character summary is cut to its first 40
                    // characters, while null, empty or short text passes unchanged.
                    String qqContent = mContent;
                    if (!TextUtils.isEmpty(qqContent)) {
                        if (qqContent.length() > 40) {
                            qqContent = qqContent.substring(0, 40);
                        }
                    }
                    ShareUtil.share(QQ.Name, mTitle, qqContent, LTool.getShare(4, mId, mCover), mCover);
                    countShareCount();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
        }
        // Prevents a second show() while the dialog is already on screen.
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    private void countShareCount() {
        HashMap<String, String> countMap = new HashMap<>();
        // The event value is the title with an article prefix when mType is empty and a
        // question-wall prefix otherwise.
        countMap.put("分享", (TextUtils.isEmpty(mType) ? "文章_" : "问题墙_") + mTitle);
        JEventUtils.onCountEvent(Sys.context, "content_relate", countMap);
    }

    class JavaScriptinterface {

        Context context;

        /**
         * 构造函数
         *
         * @param context
         */
        public JavaScriptinterface(Context context) {
            this.context = context;
            LogUtils.w("dyc", "context : " + context);
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public void getCoin() {
            // Needs the metadata to be loaded first. The flag is cleared before the phone check,
            // so a first call with no stored phone still uses up the visit's only chance.
            if (isFirstJifen && articlePojoNew != null) {
                isFirstJifen = false;
                String phone = ConfigHelper.getConfig().getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    getJifenCoion();
                }
            }
        }

        @JavascriptInterface
        public void urlJump(int type, String con_id) {
            // con_id must be a decimal integer string. Type 4 opens another article with the
            // current mType carried over, type 1 opens a teacher profile whose pojo has only the
            // id set, and any other type is ignored.
            if (type == 4) {
                ArticleActivity.start(Integer.parseInt(con_id), mType);
            } else if (type == 1) {
                ExpertListPojo pojo = new ExpertListPojo();
                pojo.setId(Integer.parseInt(con_id));
                TeacherProfileActivity.start(pojo);
            }
        }
    }

    private void getJifenCoion() {
        // Guards direct calls; difficulty is read from the fetched article.
        if (articlePojoNew == null) {
            return;
        }
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("difficulty", String.valueOf(articlePojoNew.getDifficulty()));
        params.put("type", "4");
        params.put("con_id", String.valueOf(mId));
        Api.getObj(String.class, "luoma/api/integral/give", params, new OnApiObjCallback<String>() {
            @Override
            public void onObj(String data) {
                // The server's reply string is shown in the points dialog, then the user info is
                // refreshed; failures are ignored.
                LTool.showJifenDialog("" + data);
                LTool.checkUserInfo();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void showCommentDialog(int keyboardSize) {
        // Only phone-logged-in users get the dialog. The bottom margin equals the height passed
        // in, so a keyboard covering 800 px puts the dialog 800 px up. The cast needs the holder
        // view's parent to be a FrameLayout.
        if (LTool.isLoginByPhone()) {
            createCommentDialog();
            if (commentDialog != null && !commentDialog.isShowing()) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) commentDialog.getHolderView().getLayoutParams();
                layoutParams.bottomMargin = keyboardSize;
                commentDialog.getHolderView().setLayoutParams(layoutParams);
                commentDialog.show();
                if (etComment != null) {
                    etComment.requestFocus();
                }
            }
        }
    }

    private void dismissCommentDialog() {
        // Dropping the reference makes the next keyboard show build a fresh dialog, with a fresh
        // etComment.
        if (commentDialog != null) {
            commentDialog.dismiss();
            commentDialog = null;
        }
        isShowKB = false;
    }

    private DialogPlus commentDialog;//评论
    private void createCommentDialog() {
        if (commentDialog == null) {
            // Cancelling, for example by tapping outside, hides the keyboard, releases the input,
            // and nulls the dialog just as dismissCommentDialog does.
            commentDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(R.layout.dialog_comment_lmsy))
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogPlus dialog) {
                            KeyBoardTool.hideSoft(articleActivity);
                            if (etComment != null) {
                                etComment.clearFocus();
                                etComment.setOnClickListener(null);
                            }
                            isShowKB = false;
                            commentDialog = null;
                        }
                    }).create();
            etComment = (EditText) commentDialog.findViewById(R.id.et_comment);
            final View btnSend = commentDialog.findViewById(R.id.btn_send);
            final TextView ivCount = (TextView) commentDialog.findViewById(R.id.iv_count);
            etComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Send is enabled only for text with non-whitespace content, and the counter
                    // shows the trimmed length: "  hi " displays "2/500".
                    btnSend.setEnabled(!etComment.getText().toString().trim().equals(""));
                    ivCount.setText(etComment.getText().toString().trim().length() + "/500");
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) {
                        return;
                    }
                    // Posts the trimmed text with type 4 and the page id. On success it clears the
                    // input, runs the page's refreshEvaluation() so the new comment appears, hides
                    // the keyboard and closes the dialog; on error the dialog and text stay as
                    // they are.
                    LTool.addComment(4, mId, etComment.getText().toString().trim(), new OnSubmit() {
                        @Override
                        public void onSuccess() {
                            etComment.setText("");
                            webView.evaluateJavascript("javascript:refreshEvaluation()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                            KeyBoardTool.hideSoft(articleActivity);
                            dismissCommentDialog();
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            });
        }
    }

    /**
     * Every navigation is taken over: shouldOverrideUrlLoading returns true so WebView does not
     * load the link itself, and the cache interceptor's loadUrl performs the load instead.
     */
    private class CacheWebViewClient extends WebViewClient {

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Order per click: record the URL, load it through the cache, check for a video link,
            // then open a reply screen for count= links. Example: ".../reply?id=3&count=12" splits
            // to "12", giving the title "共12条回复".
            LAST_URL = request.getUrl().toString();
            WebViewCacheInterceptorInst.getInstance().loadUrl(webView, request.getUrl().toString());
            doLoadingUrl(request.getUrl().toString());
            final String url = request.getUrl().toString();
            Log.w("dyc", url);
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("count=")) {
                    String[]arrayStr = url.split("count=");
                    OpenWebActivity.start("共" + arrayStr[1] + "条回复" , url);
                    return  true;
                }
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // The String overload omits the reply-count check, so that reply screen opens only
            // where the request-based overload is called.
            LAST_URL = url;
            WebViewCacheInterceptorInst.getInstance().loadUrl(webView, url);
            doLoadingUrl(url);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Resources may be answered from the cache; a null result means WebView fetches the
            // resource itself.
            return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
        }

        /**
         * 证书校验失败时中止加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From M on, the request-based overload below handles errors, and this legacy path
            // returns so errors are not handled twice. Below M, any error reported here marks the
            // load as failed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            } else {
                isError = true;
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures hide the page; a failed subresource such as an image leaves
            // it visible.
            if (request.isForMainFrame()) {
                isError = true;
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished also fires after a failed load, so isError decides between hiding and
            // showing the WebView.
            super.onPageFinished(view, url);
            if (isError) {
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }


}
