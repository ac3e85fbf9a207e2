/*
 * Loads the page named by the "url" extra with JavaScript on, and copies each page title the
 * WebChromeClient reports into the title bar.
 */
package com.galdero.lmsy.ui.activities

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.galdero.lmsy.R
import kotlinx.android.synthetic.main.activity_ad.*

/**
 * A web page (its address in "url"), titled by the page.
 */
class CommonWebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad)
        webview.settings.javaScriptEnabled = true
        webview.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                title_bar.setTitle(title)
            }
        }
        // Without the extra, an empty string is passed to loadUrl.
        webview.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
