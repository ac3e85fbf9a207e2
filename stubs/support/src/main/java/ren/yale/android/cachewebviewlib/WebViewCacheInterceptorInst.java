// Stand-in for CacheWebView (ren.yale), which no registry serves: called members only. Pages are
// loaded straight, without its cache.
package ren.yale.android.cachewebviewlib;

import android.webkit.WebView;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
