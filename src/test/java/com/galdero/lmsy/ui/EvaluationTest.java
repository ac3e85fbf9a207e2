/*
 * Follows the evaluation flow from the hub and the evaluation list through the questions to the
 * report. introduce opens the list and the subject-selection test and checks the unlocks left.
 * answer steps through the three questions, submits, and waits until either a confirm dialog or a
 * started screen appears. Tests then read the saved result from the server's store, follow the
 * locked report to the VIP screen, or confirm the dialog to spend one use and load the report
 * page. asked returns the most recent MaterialDialog still showing.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.EvalutionItem;
import com.galdero.lmsy.data.RightFeature;
import com.galdero.lmsy.ui.activities.EvaluteListActivity;
import com.galdero.lmsy.ui.activities.EvalutionIntroduceActivity;
import com.galdero.lmsy.ui.activities.EvalutionQuestionActivity;
import com.galdero.lmsy.ui.activities.EvalutionReportActivity;
import com.galdero.lmsy.ui.activities.OpenVipActivity;
import com.galdero.lmsy.ui.activities.SmartChooseActivity;
import com.galdero.lmsy.ui.cxzy.VollenteerK12Activity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * The subject-selection hub and the list of evaluations lead to an
 * evaluation, which is taken question by question; its report opens locked to a user without a
 * right to it, and one use of the right unlocks it: the server's page of the answers and the score.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest extends LoggedInTest {
    @Test
    public void theHubOpensTheSubjectTestAndTheWishQuery() throws Exception {
        SmartChooseActivity hub = Screens.open(SmartChooseActivity.class, new Intent());
        // The hub's taps need the evaluation item from the server, so the test waits until it is
        // set.
        StubApp.waitFor(() -> hub.getEvaluteItem() != null);
        StubApp.tap(hub.findViewById(R.id.iv_choose_course));
        // The choose-course entry starts no screen.
        assertNull(Screens.nextStarted());

        StubApp.tap(hub.findViewById(R.id.iv_youth_test));
        Intent test = Screens.nextStarted();
        assertEquals(EvalutionIntroduceActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("新高考选科测评", ((EvalutionItem) test.getSerializableExtra("PASS_OBJECT")).getTitle());

        StubApp.tap(hub.findViewById(R.id.iv_course_compare));
        assertEquals(VollenteerK12Activity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutARightTheReportOpensLockedAndLeadsToTheVipCards() throws Exception {
        // With no unlocks left, submitting starts the report directly instead of asking.
        EvalutionQuestionActivity questions = answer(introduce("您还可解锁0次"));
        Intent report = Screens.nextStarted();
        // PASS_BOOLEAN false marks the report as locked; the default of true makes a missing extra
        // fail the check.
        assertFalse(report.getBooleanExtra("PASS_BOOLEAN", true));
        JsonObject result = app.server.store().find("evaluation_results", "uuid", app.uuid());
        assertEquals("121,131", result.get("answer").getAsString());
        // is_watch 0 records that the saved result was not unlocked.
        assertEquals(0, result.get("is_watch").getAsInt());
        // The report URL ends with the saved result's id and the device parameter.
        assertTrue(report.getStringExtra("PASS_STRING").endsWith("result_id=" + result.get("id").getAsString() + "&device=k12dream"));

        EvalutionReportActivity locked = Screens.open(EvalutionReportActivity.class, report);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.blurView).getVisibility());
        assertEquals("您当前没有解锁次数", ((TextView) locked.findViewById(R.id.tv_tips)).getText().toString());
        StubApp.tap(locked.findViewById(R.id.btn_next));
        Intent vip = Screens.nextStarted();
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
        RightFeature right = (RightFeature) vip.getSerializableExtra("PASS_OBJECT");
        // The right offered on the VIP screen is resource type 4, resource 1.
        assertEquals("4", right.getResource_type());
        assertEquals("1", right.getResource_id());
    }

    @Test
    public void aUseOfTheRightUnlocksTheReport() throws Exception {
        // Two uses of evaluation 1 are granted, which the introduction reports as 您还可解锁2次.
        Rights.grant(app, Rights.EVALUATION, "1", 2);
        answer(introduce("您还可解锁2次"));
        // With uses left, submitting asks first; its positive button spends a use.
        StubApp.tap(DialogActionExtKt.getActionButton(asked(), WhichButton.POSITIVE));
        // The server-side count falls from 2 to 1 and the result's is_watch becomes 1.
        StubApp.waitFor(() -> Rights.uses(app, Rights.EVALUATION, "1") == 1);
        assertEquals(1, app.server.store().find("evaluation_results", "uuid", app.uuid()).get("is_watch").getAsInt());

        // The report opens a moment after the server's answer to the unlock.
        StubApp.waitFor(() -> {
            // Each poll advances the main looper by 200 ms so the delayed start can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent report = Screens.nextStarted();
        // PASS_BOOLEAN true opens the report unlocked; the default of false makes a missing extra
        // fail the check.
        assertTrue(report.getBooleanExtra("PASS_BOOLEAN", false));
        EvalutionReportActivity open = Screens.open(EvalutionReportActivity.class, report);
        assertEquals(View.GONE, open.findViewById(R.id.blurView).getVisibility());
        assertEquals("您还可解锁1次", ((TextView) open.findViewById(R.id.tv_tips)).getText().toString());
        // The page is fetched from the URL the WebView last loaded; it holds the title, the
        // answers chosen and the score of 6.
        try (InputStream page = new URL(shadowOf((WebView) open.findViewById(R.id.webview)).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8)
                    .contains("<h1>新高考选科测评</h1><ul><li>物理、化学</li><li>做实验、拆装东西</li></ul><p>得分：6</p>"));
        }
    }

    @Test
    public void anEvaluationEndingWithATextIsSubmittedFromIt() throws Exception {
        // A type 2 closing question with no options is added to evaluation 2, bringing that test
        // to 2 questions (1/2题).
        JsonObject closing = new JsonObject();
        closing.addProperty("id", 22);
        closing.addProperty("evaluation_id", 2);
        closing.addProperty("type", 2);
        closing.addProperty("title", "结束语");
        closing.addProperty("content", "感谢你的作答。");
        closing.add("option", new JsonArray());
        app.server.store().insert("evaluation_questions", closing);

        EvaluteListActivity all = Screens.open(EvaluteListActivity.class, new Intent());
        RecyclerView list = all.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(list) == 2);
        StubApp.tap(Screens.row(list, Screens.rowWithText(list, R.id.tv_title, "职业兴趣测评")));
        EvalutionIntroduceActivity introduce = Screens.open(EvalutionIntroduceActivity.class, Screens.nextStarted());
        StubApp.tap(introduce.findViewById(R.id.btn_next));
        EvalutionQuestionActivity questions = Screens.open(EvalutionQuestionActivity.class, Screens.nextStarted());
        TextView nums = questions.findViewById(R.id.tv_nums);
        StubApp.waitFor(() -> "1/2题".contentEquals(nums.getText()));
        // Answering the first question shows the closing text instead of a further question.
        StubApp.tap(Screens.row(questions.findViewById(R.id.recycle), 0));
        assertEquals("感谢你的作答。", ((TextView) questions.findViewById(R.id.tv_child_title)).getText().toString());

        Button submit = questions.findViewById(R.id.btn_submit);
        // On the last page the button reads 提交; on the first page of three it reads 继续.
        assertEquals("提交", submit.getText().toString());
        StubApp.tap(submit);
        // Submitting from the text page saves a result for this user, with answer 211.
        StubApp.waitFor(() -> app.server.store().find("evaluation_results", "uuid", app.uuid()) != null);
        assertEquals("211", app.server.store().find("evaluation_results", "uuid", app.uuid()).get("answer").getAsString());
    }

    /** Opens the list of evaluations and taps the subject-selection test, whose introduction shows what is left. */
    private static EvalutionIntroduceActivity introduce(String left) throws Exception {
        EvaluteListActivity all = Screens.open(EvaluteListActivity.class, new Intent());
        RecyclerView list = all.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(list) == 2);
        StubApp.tap(Screens.row(list, Screens.rowWithText(list, R.id.tv_title, "新高考选科测评")));
        EvalutionIntroduceActivity introduce = Screens.open(EvalutionIntroduceActivity.class, Screens.nextStarted());
        // The introduction shows how many unlocks are left, and its content says the test has 3
        // questions.
        assertEquals(left, ((TextView) introduce.findViewById(R.id.tv_tips)).getText().toString());
        assertTrue(((TextView) introduce.findViewById(R.id.tv_content)).getText().toString().contains("本测评共3题"));
        return introduce;
    }

    /** Starts the test and answers it: reads the first page, picks the first option of each question, submits. */
    private static EvalutionQuestionActivity answer(EvalutionIntroduceActivity introduce) throws Exception {
        StubApp.tap(introduce.findViewById(R.id.btn_next));
        EvalutionQuestionActivity questions = Screens.open(EvalutionQuestionActivity.class, Screens.nextStarted());
        TextView nums = questions.findViewById(R.id.tv_nums);
        StubApp.waitFor(() -> "1/3题".contentEquals(nums.getText()));
        Button submit = questions.findViewById(R.id.btn_submit);
        // The first page only lists the test, so 继续 moves on to the two questions that follow.
        assertEquals("继续", submit.getText().toString());
        StubApp.tap(submit);
        RecyclerView options = questions.findViewById(R.id.recycle);
        for (String question : List.of("你更喜欢哪类课程？", "课余时间你更愿意：")) {
            assertEquals(question, ((TextView) questions.findViewById(R.id.tv_child_title)).getText().toString());
            // Tapping the first option answers the question shown and moves on to the next.
            StubApp.tap(Screens.row(options, 0));
        }
        assertEquals(View.VISIBLE, submit.getVisibility());
        StubApp.tap(submit);
        // Which of the two appears depends on the unlocks left: a dialog when there are some, the
        // report screen when there are none.
        StubApp.waitFor(() -> asked() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return questions;
    }

    /** The next screen started, once one is. */
    static Intent started() throws InterruptedException {
        // Polls until a started intent is queued, then takes it off the queue.
        StubApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.nextStarted();
    }

    /** The question the screen asks the user (a MaterialDialog) that is showing; null for none. */
    static MaterialDialog asked() {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the last dialog shown backwards, so the most recent one still showing is
        // returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof MaterialDialog && shown.get(i).isShowing()) {
                return (MaterialDialog) shown.get(i);
            }
        }
        return null;
    }
}
