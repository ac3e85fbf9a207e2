/*
 * Loads one article by id and renders it in a WebView. onCreate reads the passed item and posts
 * its upload_id through OkGo to the article-info endpoint. The callback then fills the title bar
 * and the web view. The content layout stays behind BaseActivity's loading view until the request
 * answers, whether it succeeds or fails.
 */
package ddzx.com.three_lib.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.CollegeResponse;
import ddzx.com.three_lib.beas.ThemeCourseItem;
import ddzx.com.three_lib.utils.NewsCallback;
import ddzx.com.three_lib.utils.SystemUtils;
import ddzx.com.three_lib.utils.Utils;

import java.util.HashMap;

/**
 * An article of the library: the ThemeCourseItem under PASS_OBJECT names it by upload_id; its
 * title and HTML content are fetched and shown.
 */
public class ArticalDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getView and setTitle, because BaseActivity binds the title bar and the
        // content container here.
        setContentView(R.layout.three_lib_activity_webview);
        ThemeCourseItem item = (ThemeCourseItem) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        HashMap<String, String> params = new HashMap<>();
        // The article is requested by the item's upload_id; no other field of the item is sent.
        params.put("id", item.upload_id);
        OkGo.<CollegeResponse<ThemeCourseItem>>post(Constants.Net.ARTICLEMANAGE_GETDATAINFO)
                .params(Utils.getParams(params))
                .execute(new NewsCallback<CollegeResponse<ThemeCourseItem>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<ThemeCourseItem>> response) {
                        // The content is shown first, so the screen leaves the loading state even
                        // when the body holds no article.
                        showContentView();
                        ThemeCourseItem article = response.body().data;
                        // A body without data counts as a refusal: its msg is shown as a toast and
                        // the page stays empty.
                        if (article == null) {
                            SystemUtils.showShort(response.body().msg);
                            return;
                        }
                        // In the following call, a null base URL leaves relative links in the HTML
                        // with no origin to resolve against. The content is read with
                        // Constants.SERVER_ENCODE.
                        setTitle(article.title);
                        ((WebView) getView(R.id.web_view)).loadDataWithBaseURL(null, article.content,
                                "text/html", Constants.SERVER_ENCODE, null);
                    }

                    @Override
                    public void onError(Response<CollegeResponse<ThemeCourseItem>> response) {
                        // A failed request also reveals the content view, leaving an empty page
                        // behind the toast that Utils.toastInfo builds.
                        showContentView();
                        SystemUtils.showShort(Utils.toastInfo(response));
                    }
                });
    }
}
