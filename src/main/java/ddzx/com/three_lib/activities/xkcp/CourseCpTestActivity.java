package ddzx.com.three_lib.activities.xkcp;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.galdero.lmsy.ui.activities.EvalutionQuestionActivity;

import ddzx.com.three_lib.Constants;

/**
 * The subject-selection test of the evaluation whose id is under PASS_STRING. The app's evaluation
 * screens run it (its questions, the answers' submission and the report): this hands the id on.
 */
public class CourseCpTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putString("PASS_STRING", getIntent().getStringExtra(Constants.PASS_STRING));
        bundle.putString("PASS_STRING1", "选科测评");
        ActivityUtils.startActivity(bundle, EvalutionQuestionActivity.class);
        finish();
    }
}
