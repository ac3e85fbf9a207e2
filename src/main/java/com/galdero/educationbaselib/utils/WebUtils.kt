/*
 * Applies one fixed set of WebView settings and loads HTML strings with them. loadData always
 * calls initWebviewSetting before loading, so the settings are in place for the first render.
 */
package com.galdero.educationbaselib.utils

import android.os.Build
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

/*******************************************************
 * webview设置工具类
 */
class WebUtils {
    companion object {

        fun initWebviewSetting(webView: WebView) {
            val settings = webView.settings
            //设置使用够用的度量阶层
            settings.useWideViewPort = true
            //该函数被调用时image缩放比例自适应屏幕
            settings.loadWithOverviewMode = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.javaScriptCanOpenWindowsAutomatically = false
            settings.loadsImagesAutomatically = true
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
            //不阻塞网络图片的加载
            settings.blockNetworkImage = false
            // LOAD_NO_CACHE fetches every resource from the network rather than from the cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // 开启DOM storage 功能
            settings.domStorageEnabled = true
            webView.settings.setSupportZoom(true)
            // textZoom is a percentage, so 230 renders text at 2.3 times its normal size.
            settings.textZoom = 230
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 在 5.0 以上的手机中设置混合模式
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }
        /*******************************************************
         * webview使用自定义datahtml设置，而不是加载具体网址
         */
        fun loadData(webView: WebView, description: String) {
            initWebviewSetting(webView)
            // With a null base URL, relative links and image paths in description resolve against
            // about:blank instead of a site.
            webView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null)
        }
    }
}
