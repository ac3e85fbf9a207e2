/*
 * Shows a web page in a WebView, with the URL and initial title taken from intent extras; the
 * title bar is replaced by the page's own title once it arrives. WebView settings are applied
 * before the URL is loaded, and onDestroy clears the view's history, form data and cache before
 * destroying it.
 */
package com.galdero.lmsy.ui.activities

import android.os.Build
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import com.galdero.lmsy.R
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_ad.*

class AdActivity : BaseActivity() {
    private var url = ""
    private var name = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad)
        // The title comes from the "PASS_BOOLEAN" extra and the address from "PASS_STRING".
        name = intent.getStringExtra("PASS_BOOLEAN")
        url = intent.getStringExtra("PASS_STRING")
        title_bar.setTitle(name)
        initWebviewSetting()
        webview.loadUrl(url)

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    private fun initWebviewSetting() {
        webview.settings.javaScriptEnabled = true
        webview.settings.blockNetworkImage = false;
        webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webview.settings?.useWideViewPort = true
        // Page text is shown at 90 percent of its normal size.
        webview.settings?.textZoom = 90
        // mixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
        }
        webview.setWebChromeClient(object : WebChromeClient() {
        })
        webview.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(
                view: WebView?,
                title: String?
            ) {
                super.onReceivedTitle(view, title)
                // A null title is skipped so the name from the extra stays in the bar.
                if (title != null) {
                    title_bar.setTitle(title)
                }
            }
        })
    }

    override fun onDestroy() {
        webview.clearHistory()
        webview.clearFormData()
        webview.clearCache(true)
        webview.destroy()
        super.onDestroy()

    }
}
