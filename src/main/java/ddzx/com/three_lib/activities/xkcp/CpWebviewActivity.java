/*
 * Opens an evaluation report page in a WebView, built from a result id and a title. Subclasses can
 * supply these by overriding reportId and reportTitle, as the exam-result screen does from its own
 * extra.
 */
package ddzx.com.three_lib.activities.xkcp;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.utils.Utils;

import java.util.HashMap;

/**
 * An evaluation report (its result id under PASS_STRING), shown as the evaluation service's page.
 */
public class CpWebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.three_lib_activity_webview);
        // reportTitle and reportId are called from onCreate, so overrides must work before
        // anything else in a subclass is set up.
        setTitle(reportTitle());
        HashMap<String, String> params = new HashMap<>();
        params.put("result_id", reportId());
        WebView webView = getView(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // The loaded URL comes from Utils.getTypeParams, given the result-info endpoint and the
        // result_id map.
        webView.loadUrl(Utils.getTypeParams(Constants.Net.RESULT_GETINFO, params));
        showContentView();
    }

    protected String reportId() {
        return getIntent().getStringExtra(Constants.PASS_STRING);
    }

    protected String reportTitle() {
        return "测评报告";
    }
}
