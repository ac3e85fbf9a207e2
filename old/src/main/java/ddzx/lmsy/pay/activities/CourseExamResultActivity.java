/*
 * Shows an evaluation result as a comment line and an HTML result text. onCreate reads the passed
 * CourseExamResult and takes one of three paths: nothing passed shows the error view, a finished
 * result is shown straight away, and any other result has its text fetched by load before show
 * puts it on screen. show is the one place that fills both views and reveals the content, so every
 * successful path ends there.
 */
package ddzx.lmsy.pay.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.base.Constants;
import ddzx.lmsy.pay.beans.CollegeResponse;
import ddzx.lmsy.pay.beans.CourseExamResult;
import ddzx.lmsy.pay.utils.NewsCallback;
import ddzx.lmsy.pay.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The result of an evaluation ("pass_object", a CourseExamResult). A finished test brings its
 * comment (msg) and result (data) along; a report picked from the list brings its result id in
 * data, and the result is fetched (Result/getInfo).
 */
public class CourseExamResultActivity extends BaseActivity {

    private TextView tvComment;
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam_result);
        setTitle("测评结果");
        tvComment = findViewById(R.id.tv_comment);
        tvResult = findViewById(R.id.tv_result);
        CourseExamResult result = (CourseExamResult) getIntent().getSerializableExtra("pass_object");
        if (result == null) {
            showError();
        } else if (result.isFinish) {
            show(result.msg, result.data);
        } else {
            load(result);
        }
    }

    private void show(String comment, String content) {
        // Nulls become empty text, so both setText and Html.fromHtml always get a string.
        tvComment.setText(comment == null ? "" : comment);
        tvResult.setText(Html.fromHtml(content == null ? "" : content));
        showContentView();
    }

    private void load(final CourseExamResult result) {
        Map<String, String> params = new HashMap<>();
        // The same data field serves as the result id here, and uploadId is sent along with it.
        params.put("result_id", String.valueOf(result.data));
        params.put("upload_id", String.valueOf(result.uploadId));
        OkGo.<CollegeResponse<String>>post(Constants.Net.SERVERS_EVALUTE + Constants.Net.RESULT_GETINFO)
                .params(Utils.getParams(params, true))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        // An empty body or a missing data field ends on the error view, the same
                        // as a failed request; the comment line still comes from the passed msg,
                        // not from the answer.
                        if (response.body() != null && response.body().data != null) {
                            show(result.msg, response.body().data);
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onError(Response<CollegeResponse<String>> response) {
                        showError();
                    }
                });
    }
}
