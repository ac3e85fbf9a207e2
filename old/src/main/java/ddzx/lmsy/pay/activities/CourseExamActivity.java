/*
 * Shows an exam paper's introduction. It reads a ThemeCourseItem from the "pass_object" extra,
 * posts its upload_id to fetch CourseExamData, then fills in the picture, the description and the
 * title. When the fetched data has questions, the test button opens the test screen that fits its
 * type, using request code FINISH_COURSE_EXAM; an OK result from that screen closes this page too.
 * The report area opens the report list for the same item.
 */
package ddzx.lmsy.pay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import ddzx.lmsy.pay.R;
import ddzx.lmsy.pay.base.Constants;
import ddzx.lmsy.pay.beans.CollegeResponse;
import ddzx.lmsy.pay.beans.CourseExamData;
import ddzx.lmsy.pay.beans.ThemeCourseItem;
import ddzx.lmsy.pay.liserners.PerfectClickListener;
import ddzx.lmsy.pay.utils.GUtils;
import ddzx.lmsy.pay.utils.NewsCallback;
import ddzx.lmsy.pay.utils.SystemUtils;
import ddzx.lmsy.pay.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 试卷介绍
 */

public class CourseExamActivity extends BaseActivity {
    ImageView infoImg;
    TextView contentTxt;
    TextView testTxt;
    LinearLayout testReportLayout;
    private CourseExamData courseExamData;
    private ThemeCourseItem themeCourseItem;
    /**
     * Request code that links the test screen's result back to onActivityResult.
     */
    private static  final  int FINISH_COURSE_EXAM=100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_exam);
        infoImg = getView(R.id.infoImg);
        contentTxt = getView(R.id.contentTxt);
        testTxt = getView(R.id.testTxt);
        testReportLayout = getView(R.id.testReportLayout);
        // The extra is required, because a missing one leaves themeCourseItem null and the next
        // line throws.
        themeCourseItem = (ThemeCourseItem) getIntent().getSerializableExtra("pass_object");
        if (!TextUtils.isEmpty(themeCourseItem.title)) {
            setTitle(themeCourseItem.title);
        }
        testTxt.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Taps do nothing until getCourseExam succeeds, and also when neither question nor
                // question_type3 has at least one entry.
                if (courseExamData != null
                        && ((courseExamData.question != null && courseExamData.question.size() > 0)
                        || (courseExamData.question_type3 != null && courseExamData.question_type3.size() > 0))) {

                    Bundle bundle = new Bundle();
                    // The teacher ID is passed under PASS_TYPE only when it is non-empty.
                    if(!TextUtils.isEmpty(themeCourseItem.teacherID)) {
                        bundle.putString(Constants.PASS_TYPE, themeCourseItem.teacherID);
                    }
                    // Copies the item's upload_id onto the data, so the test screen receives it
                    // inside the same serialized object.
                    courseExamData.uploadId = themeCourseItem.upload_id;
                    bundle.putSerializable("pass_object", courseExamData);
                    // Types 1 and 2 open CourseExamTestActivity, type 3 opens
                    // CourseExamTest3Activity, and any other type opens nothing.
                    if (courseExamData.type == 1 || courseExamData.type == 2) {
                        Utils.openActivity(CourseExamActivity.this, CourseExamTestActivity.class, bundle,FINISH_COURSE_EXAM);
                    } else if (courseExamData.type == 3) {
                        Utils.openActivity(CourseExamActivity.this, CourseExamTest3Activity.class, bundle,FINISH_COURSE_EXAM);
                    }
                }
            }
        });

        testReportLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (themeCourseItem != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pass_object", themeCourseItem);
                    Utils.openActivity(CourseExamActivity.this, CourseExamListActivity.class, bundle);
                }
            }
        });
        getCourseExam();
    }

    private void getCourseExam() {
        Map<String, String> maps = new HashMap<>();
        // type_id carries the item's upload_id, and type is always "1" for this request.
        maps.put("type_id", String.valueOf(themeCourseItem.upload_id));
        maps.put("type", "1");
        PostRequest<CollegeResponse<CourseExamData>> postRequest = OkGo.<CollegeResponse<CourseExamData>>post(Constants.Net.SERVERS_EVALUTE + Constants.Net.NEW_QUESTION_GETINFO)
                .cacheMode(CacheMode.NO_CACHE)
                .params(Utils.getParams(maps, true));

        postRequest.execute(new NewsCallback<CollegeResponse<CourseExamData>>() {
            @Override
            public void onSuccess(Response<CollegeResponse<CourseExamData>> response) {
                // courseExamData is assigned only here, which is what enables the test button.
                courseExamData = response.body().data;
                initData(courseExamData);
            }

            @Override
            public void onError(Response response) {
                // On failure only a toast is shown, and courseExamData stays null.
                SystemUtils.showShort(Utils.toastInfo(response));
            }
        });

    }

    private void initData(CourseExamData courseExamData) {
        // The isDestroyed check avoids loading an image into an activity that has already closed
        // before the response arrived.
        if (!TextUtils.isEmpty(courseExamData.descPic) && infoImg != null && !isDestroyed()) {
            GUtils.display(this, courseExamData.descPic, infoImg, 30);
        }
        // The layout params are replaced even when no picture URL was given.
        infoImg.setLayoutParams(Utils.getLayoutParamsAD());
        if (!TextUtils.isEmpty(courseExamData.desc)) {
            contentTxt.setText(courseExamData.desc);
        }
        if (!TextUtils.isEmpty(this.courseExamData.title)) {
            tvTittle.setText(this.courseExamData.title);
        }
        if (!TextUtils.isEmpty(courseExamData.title)) {
            setTitle(courseExamData.title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // When a test screen returns RESULT_OK under FINISH_COURSE_EXAM, this intro closes too, so
        // going back skips it.
        if(requestCode==FINISH_COURSE_EXAM&&resultCode==RESULT_OK){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
