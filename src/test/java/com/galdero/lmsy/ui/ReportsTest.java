/*
 * Opens the user's evaluation report list against the stub server with one seeded result and
 * follows a tap on it. Rights.grant adds a limited right of the evaluation type to the store, and
 * Rights.uses reads its right_number back, so each unlock is checked as exactly one use spent.
 * Evaluation 1 needs a right to open unlocked. Evaluation 2 opens without one and leaves the user
 * with no rights rows.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.EvalutionReportActivity;
import com.galdero.lmsy.ui.activities.MyReportNewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * My reports, locked or unlocked; a locked one opens locked to a user without a right and
 * is unlocked by a use of the right, from the list or from the report itself; a free evaluation's
 * report opens at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends LoggedInTest {
    @Test
    public void aLockedReportOpensLockedAndAUseUnlocksItInTheReport() throws Exception {
        // With no right yet, the row shows as locked and the tap opens the report with
        // PASS_BOOLEAN false.
        JsonObject result = result(1);
        RecyclerView list = reports();
        assertEquals("未解锁", tag(list, 0));
        StubApp.tap(Screens.row(list, 0));
        Intent locked = EvaluationTest.started();
        assertFalse(locked.getBooleanExtra("PASS_BOOLEAN", true));

        // The single use is granted after the report was started locked. The report is then opened
        // with the remaining-count text that the list passes in the next test.
        Rights.grant(app, Rights.EVALUATION, "1", 1);
        EvalutionReportActivity report = Screens.open(EvalutionReportActivity.class,
                locked.putExtra("PASS_STRING1", "您还可解锁1次"));
        assertEquals(View.VISIBLE, report.findViewById(R.id.blurView).getVisibility());
        StubApp.tap(report.findViewById(R.id.btn_next));
        // The unlock tap asks for confirmation in a dialog, and its positive button spends the
        // use.
        StubApp.waitFor(() -> EvaluationTest.asked() != null);
        StubApp.tap(DialogActionExtKt.getActionButton(EvaluationTest.asked(), WhichButton.POSITIVE));
        StubApp.waitFor(() -> result.get("is_watch").getAsInt() == 1);
        // Each poll advances the main looper 200 ms, letting delayed UI work run, until the blur
        // over the report is hidden.
        StubApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return report.findViewById(R.id.blurView).getVisibility() == View.GONE;
        });
        // One use was granted and one spent, so none are left.
        assertEquals(0, Rights.uses(app, Rights.EVALUATION, "1"));
    }

    @Test
    public void aUseFromTheListUnlocksTheReport() throws Exception {
        JsonObject result = result(1);
        Rights.grant(app, Rights.EVALUATION, "1", 3);
        RecyclerView list = reports();
        StubApp.tap(Screens.row(list, 0));
        StubApp.waitFor(() -> EvaluationTest.asked() != null);
        StubApp.tap(DialogActionExtKt.getActionButton(EvaluationTest.asked(), WhichButton.POSITIVE));
        StubApp.waitFor(() -> result.get("is_watch").getAsInt() == 1);
        // Three granted minus one spent leaves 2, matching the 您还可解锁2次 text passed to the report.
        assertEquals(2, Rights.uses(app, Rights.EVALUATION, "1"));
        StubApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The report starts only after main-thread work runs, so the looper is advanced in
            // steps until a started screen appears.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent open = Screens.nextStarted();
        assertTrue(open.getBooleanExtra("PASS_BOOLEAN", false));
        assertEquals("您还可解锁2次", open.getStringExtra("PASS_STRING1"));
        StubApp.waitFor(() -> "已解锁".equals(tag(list, 0)));
    }

    @Test
    public void aFreeEvaluationsReportOpensAtOnce() throws Exception {
        // Evaluation 2 needs no right: the tap is expected to mark the result watched and open it
        // unlocked.
        JsonObject result = result(2);
        RecyclerView list = reports();
        StubApp.tap(Screens.row(list, 0));
        StubApp.waitFor(() -> result.get("is_watch").getAsInt() == 1);
        Intent open = EvaluationTest.started();
        assertTrue(open.getBooleanExtra("PASS_BOOLEAN", false));
        assertEquals("职业兴趣测评", open.getStringExtra("PASS_STRING3"));
        assertTrue(app.server.store().where("rights", "uuid", app.uuid()).isEmpty());
    }

    /** A result of the user's for the evaluation, not yet opened. */
    private JsonObject result(int evaluation) {
        // Seeds an unwatched result with id 50 plus the evaluation id (51 or 52), owned by the
        // logged-in user's uuid. The tests wait for its is_watch 0 to turn to 1.
        JsonObject result = new JsonObject();
        result.addProperty("id", 50 + evaluation);
        result.addProperty("uuid", app.uuid());
        result.addProperty("evaluation_id", evaluation);
        result.addProperty("answer", "");
        result.addProperty("score", 3);
        result.addProperty("is_watch", 0);
        result.addProperty("evaluation_time", "2024-06-01 10:00");
        return app.server.store().insert("evaluation_results", result);
    }

    private static RecyclerView reports() throws InterruptedException {
        // Opened with an empty intent; returns once the list holds the single seeded result.
        MyReportNewActivity mine = Screens.open(MyReportNewActivity.class, new Intent());
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        StubApp.waitFor(() -> Screens.items(list) == 1);
        return list;
    }

    private static String tag(RecyclerView list, int position) {
        // tv_tag holds the row's lock label, 未解锁 or 已解锁.
        return ((TextView) Screens.row(list, position).findViewById(R.id.tv_tag)).getText().toString();
    }
}
