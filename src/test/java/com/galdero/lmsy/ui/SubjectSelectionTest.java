/*
 * Checks that the subject-selection test button on ChooseCorseCpActivity depends on the ai_subject
 * right. Each test opens that screen with an empty intent, taps btn_to_cp and reads the intent
 * started next. With the right granted, the test flow is followed into EvalutionQuestionActivity
 * until its first question shows.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.data.RightFeature;
import com.galdero.lmsy.ui.activities.EvalutionQuestionActivity;
import com.galdero.lmsy.ui.activities.OpenVipActivity;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.activities.xkcp.ChooseCorseCpActivity;
import ddzx.com.three_lib.activities.xkcp.CourseCpTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older subject-selection tab (OptionSubjectFragment, on the 选科测评 screen): its test is locked
 * behind the ai_subject right and leads to the VIP cards without it; with it, the first
 * subject-selection evaluation starts in the app's evaluation screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectSelectionTest extends LoggedInTest {
    @Test
    public void withoutTheRightTheTestLeadsToTheVipCards() throws Exception {
        // No ai_subject right is granted here.
        Rights.keep();
        StubApp.tap(Screens.open(ChooseCorseCpActivity.class, new Intent()).findViewById(R.id.btn_to_cp));
        Intent vip = Screens.nextStarted();
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
        // The VIP screen gets the missing right as a RightFeature: key ai_subject, privilege 0.
        RightFeature right = (RightFeature) vip.getSerializableExtra("PASS_OBJECT");
        assertEquals("ai_subject", right.getKey());
        assertEquals(0, right.getPrivilege());
    }

    @Test
    public void withTheRightTheSubjectSelectionTestStarts() throws Exception {
        // Grants ai_subject with value 1 before the screen opens.
        Rights.grant(app, Rights.FEATURE, "ai_subject", 1);
        Rights.keep();
        StubApp.tap(Screens.open(ChooseCorseCpActivity.class, new Intent()).findViewById(R.id.btn_to_cp));
        Intent test = Screens.nextStarted();
        assertEquals(CourseCpTestActivity.class.getName(), test.getComponent().getClassName());
        // The test started is the first id in cpIds.
        assertEquals(ChooseCorseCpActivity.cpIds[0], test.getStringExtra(Constants.PASS_STRING));

        Screens.open(CourseCpTestActivity.class, test);
        // CourseCpTestActivity starts the question screen, which is opened from that intent.
        EvalutionQuestionActivity questions = Screens.open(EvalutionQuestionActivity.class, Screens.nextStarted());
        TextView nums = questions.findViewById(R.id.tv_nums);
        // The counter "1/3题" shows the first of three questions has loaded.
        StubApp.waitFor(() -> "1/3题".contentEquals(nums.getText()));
    }
}
