package ddzx.com.three_lib.activities.xkcp;

import android.os.Bundle;

import com.blankj.utilcode.util.FragmentUtils;
import com.galdero.lmsy.ui.fragments.OptionSubjectFragment;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.BaseActivity;

/**
 * The subject-selection evaluation (选科测评): the app's subject-selection tab as a screen, whose
 * button starts the test of the first of cpIds.
 */
public class ChooseCorseCpActivity extends BaseActivity {
    /** The evaluation ids of the subject-selection tests (evaluation.evaluation.lists, type 1). */
    public static final String[] cpIds = {"1"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_college_new);
        setTitle("选科测评");
        showContentView();
        FragmentUtils.replace(getSupportFragmentManager(), new OptionSubjectFragment(), R.id.fragment_content);
    }
}
