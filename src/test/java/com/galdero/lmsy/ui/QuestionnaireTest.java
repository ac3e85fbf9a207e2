/*
 * Drives the first-login questionnaire that the splash screen sends a user to when that user has
 * not answered it, under Robolectric against the stub server. Each test logs in afresh, marks the
 * agreements and guide as seen, runs the splash and opens the screen it started. The tests then
 * tap the three choice fields and submit. They read back the server store's user record and the
 * user info the app keeps.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.MainActivity;
import com.galdero.lmsy.ui.activities.QuestionActivity;
import com.galdero.lmsy.ui.activities.SplashActivity;
import com.galdero.lmsy.utils.UtilsKt;
import com.galdero.stubserver.Store;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * A user who has not answered the first-login questionnaire is asked it at start (the
 * splash opens it); the answers are the profile's fixed part, and the main screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
    private static final String MOBILE = "13800000002";
    private StubApp app;
    private QuestionActivity questions;

    @BeforeClass
    public static void launch() throws Exception {
        StubApp.launch();
    }

    @Before
    public void setUp() throws Exception {
        app = StubApp.start().logIn(MOBILE, "k12pass2");
        // Marks the agreements accepted and the guide seen, so that the screen the splash starts
        // is the questionnaire that Start.open expects.
        Start.startedBefore();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper 800 ms so the splash's delayed work runs. Start.open then fails
        // unless the next started screen is QuestionActivity.
        Start.wait(800);
        questions = Start.open(QuestionActivity.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theAnswersAreKeptAndTheMainScreenOpens() throws Exception {
        StubApp.tap(questions.findViewById(R.id.tv_gender));
        Start.choose("女");
        StubApp.tap(questions.findViewById(R.id.tv_study_stage));
        Start.choose("高二");
        StubApp.tap(questions.findViewById(R.id.tv_area));
        Start.choose("浙江");
        assertEquals("高二", ((TextView) questions.findViewById(R.id.tv_study_stage)).getText().toString());
        StubApp.tap(questions.findViewById(R.id.btn_submit));

        Start.started(MainActivity.class);
        JsonObject user = app.server.store().find("users", "mobile", MOBILE);
        assertEquals(1, user.get("is_answer").getAsInt());
        assertEquals("2", Store.text(user, "gender"));
        assertEquals("2", Store.text(user, "study_stage"));
        assertEquals("33", Store.text(user, "area_id"));
        LocalDate today = LocalDate.now();
        // The stored exam year is one past the end of the current school year, which rolls over in
        // September. Today in October of year Y gives Y+2; today in March of year Y gives Y+1.
        int examYear = (today.getMonthValue() >= 9 ? today.getYear() + 1 : today.getYear()) + 1;
        assertEquals(String.valueOf(examYear), Store.text(user, "exam_year"));
        assertEquals(1, UtilsKt.getUserInfo().is_answer());
        assertEquals("浙江", UtilsKt.getUserInfo().getArea_value());
    }

    @Test
    public void nothingIsSentUntilEveryQuestionIsAnswered() throws Exception {
        StubApp.tap(questions.findViewById(R.id.tv_gender));
        Start.choose("男");
        StubApp.tap(questions.findViewById(R.id.btn_submit));

        // Only gender was chosen, so submit must show this toast, leave no gender on the stored
        // user and keep the screen open.
        Start.waitForToast("请回答全部问题");
        assertFalse(app.server.store().find("users", "mobile", MOBILE).has("gender"));
        assertFalse(questions.isFinishing());
    }
}
