/*
 * Helpers shared by both test screens: score totals the selected answers, allAnswered checks that
 * each question has a selection, and send posts the score and hands on the result. The test
 * screens call score on the full question list and pass the total to send, and the type 3 screen
 * also calls allAnswered on each group before moving on. send reads the teacher id from the
 * calling screen's intent and closes that screen with RESULT_OK once the server answers
 * successfully.
 */
package ddzx.lmsy.pay.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import ddzx.lmsy.pay.base.Constants;
import ddzx.lmsy.pay.beans.CollegeResponse;
import ddzx.lmsy.pay.beans.CourseExamData;
import ddzx.lmsy.pay.beans.CourseExamQuestion;
import ddzx.lmsy.pay.beans.CourseExamQuestionAnswer;
import ddzx.lmsy.pay.beans.CourseExamResult;
import ddzx.lmsy.pay.liserners.LmsyPayHelp;
import ddzx.lmsy.pay.utils.NewsCallback;
import ddzx.lmsy.pay.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scores an answered evaluation and sends it (Evaluate/addInfo). Type 1 counts the right answers
 * (score 1) times the default score; the other types add up the chosen answers' scores. Opened
 * from a chat with a teacher (PASS_TYPE), the result goes to the chat's listener; otherwise the
 * result screen opens. Either way the test screen closes with RESULT_OK.
 */
final class CourseExamSubmit {
    /**
     * Only static helpers, so no instances are made.
     */
    private CourseExamSubmit() {
    }

    static int score(CourseExamData data, List<CourseExamQuestion> questions) {
        int score = 0;
        for (CourseExamQuestion question : questions) {
            for (CourseExamQuestionAnswer answer : question.answerList) {
                if (answer.isSelected) {
                    // Type 1 example: default_score 5 and three selected answers scored 1, 0 and 1
                    // give 10. For other types, selected scores 3, 2 and 4 give 9. If a question
                    // has several selected answers, each one counts.
                    score += data.type == 1 ? (answer.score == 1 ? data.default_score : 0) : answer.score;
                }
            }
        }
        return score;
    }

    static boolean allAnswered(List<CourseExamQuestion> questions) {
        for (CourseExamQuestion question : questions) {
            // ORs over every answer, so a question with an empty answer list counts as unanswered
            // and fails the whole check; an empty question list passes.
            boolean answered = false;
            for (CourseExamQuestionAnswer answer : question.answerList) {
                answered |= answer.isSelected;
            }
            if (!answered) {
                return false;
            }
        }
        return true;
    }

    static void send(final BaseActivity activity, final CourseExamData data, int score) {
        // A non-empty teacher id marks a test opened from a chat. It decides both the extra
        // teacher_id field and where the result goes.
        final String teacherId = activity.getIntent().getStringExtra(Constants.PASS_TYPE);
        Map<String, String> params = new HashMap<>();
        params.put("upload_id", String.valueOf(data.uploadId));
        params.put("lession_id", String.valueOf(data.lessionID));
        params.put("score", String.valueOf(score));
        if (!TextUtils.isEmpty(teacherId)) {
            params.put("teacher_id", teacherId);
        }
        // Both callbacks dismiss the bar.
        activity.showLoadingBar();
        OkGo.<CollegeResponse<String>>post(Constants.Net.SERVERS_EVALUTE + Constants.Net.EVALUATE_ADDINFO)
                .params(Utils.getParams(params, true))
                .execute(new NewsCallback<CollegeResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CollegeResponse<String>> response) {
                        activity.dismissLoadingBar();
                        CollegeResponse<String> body = response.body();
                        CourseExamResult result = new CourseExamResult();
                        result.code = body.code;
                        result.msg = body.msg;
                        result.data = body.data;
                        result.uploadId = data.uploadId;
                        // isFinish true tells CourseExamResultActivity that data already holds the
                        // result text, so it shows it without another request.
                        result.isFinish = true;
                        result.type = 1;
                        // If there is a teacher id but no listener is set, the result screen opens
                        // instead.
                        if (!TextUtils.isEmpty(teacherId) && LmsyPayHelp.onLiangbiaoSendClickLisener != null) {
                            LmsyPayHelp.onLiangbiaoSendClickLisener.onSendLisener(String.valueOf(result.code), result.msg, result.data, data.title);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("pass_object", result);
                            Utils.openActivity(activity, CourseExamResultActivity.class, bundle);
                        }
                        // Both branches set RESULT_OK and finish; on error the test screen stays
                        // open so the user can send again.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void onError(Response<CollegeResponse<String>> response) {
                        activity.dismissLoadingBar();
                        activity.showError("提交失败,请重试");
                    }
                });
    }
}
