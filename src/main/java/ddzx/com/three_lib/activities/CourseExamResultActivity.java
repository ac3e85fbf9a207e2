package ddzx.com.three_lib.activities;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.activities.xkcp.CpWebviewActivity;
import ddzx.com.three_lib.beas.CourseExamResult;

/**
 * An exam's report: the CourseExamResult under PASS_OBJECT names its result (data) and type
 * (msg).
 */
public class CourseExamResultActivity extends CpWebviewActivity {

    private CourseExamResult result() {
        return (CourseExamResult) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
    }

    @Override
    protected String reportId() {
        return result().data;
    }

    @Override
    protected String reportTitle() {
        return result().msg;
    }
}
