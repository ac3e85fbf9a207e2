/*
 * Displays a web page whose URL arrives in the "ID" extra, with the title taken from "TITLE" or
 * the fallback "页面浏览". JavaScript is enabled and a JavaScriptinterface is registered as
 * "AndroidJSCallback", so page script can call getCoin and urlJump. urlJump opens ArticleActivity
 * for type 4 or TeacherProfileActivity for type 1. onDestroy clears the WebView's cache, form data
 * and history.
 */
package com.galdero.lmsy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.data.pojo.chat.ExpertListPojo;
import com.zgxyzx.nim.uikit.api.wrapper.NimToolBarOptions;
import com.zgxyzx.nim.uikit.base.Sys;
import com.zgxyzx.nim.uikit.common.activity.UI;

public class OpenWebActivity extends UI {
    private WebView webView;
    private String title;
    private String url;
    /**
     * Starts true; the first getCoin call sets it to false, and later calls leave it unchanged.
     */
    private boolean isFirstJifen = true;

    /**
     * The id argument is the URL to load; NEW_TASK is set because Sys.context may not be an
     * Activity.
     */
    public static void start(String title, String id) {
        Intent intent = new Intent(Sys.context, OpenWebActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TITLE", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Sys.context.startActivity(intent);
    }

    /**
     * An empty title makes onCreate use the fallback title.
     */
    public static void start(String id) {
        start("", id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_web);
        setToolBar(R.id.toolbar, new NimToolBarOptions());
        webView = findViewById(R.id.web_view);

        url = getIntent().getStringExtra("ID");
        title = getIntent().getStringExtra("TITLE");
        // With no URL the method returns before the title, settings or load, leaving an empty
        // WebView under the toolbar.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("页面浏览");
        }
        initWebViewSet();
        webView.loadUrl(url);

    }

    private void initWebViewSet() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when expired and goes to the network
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Page script reaches the bridge as the global "AndroidJSCallback"; only methods marked
        // @JavascriptInterface are visible to it.
        webView.addJavascriptInterface(new JavaScriptinterface(this), "AndroidJSCallback");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where the WebView was not obtained.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
        }

    }

    /**
     * An inner class rather than a static one, so its methods can read and write isFirstJifen on
     * the enclosing activity.
     */
    class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        /**
         * 获取金币
         */
        @JavascriptInterface
        public void getCoin() {
            if (isFirstJifen) {
                isFirstJifen = false;
            }
        }

        /**
         * 跳转 页面
         */
        @JavascriptInterface
        public void urlJump(int type, int id) {
            // Type values other than 4 and 1 do nothing.
            if (type == 4) {
                ArticleActivity.start(id);
            } else if (type == 1) {
                // Only the id is set on the pojo handed to TeacherProfileActivity.start.
                ExpertListPojo pojo = new ExpertListPojo();
                pojo.setId(id);
                TeacherProfileActivity.start(pojo);
            }
        }

    }
}
