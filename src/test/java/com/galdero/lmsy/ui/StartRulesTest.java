/*
 * Drives the app's start-up and link rules under Robolectric against the stub server. The server
 * starts once in launch; each test then gets a fresh StubApp from setUp and ends it in tearDown. A
 * test logs in or seeds the server's store as its case needs, opens the splash or main screen, and
 * checks which screen started, which dialog showed or what the server recorded. The link test
 * builds one Banner per jump kind with link and hands it to UtilsKt.doMsgOrBannerJump through
 * follow.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galdero.lmsy.R;
import com.galdero.lmsy.data.Banner;
import com.galdero.lmsy.ui.activities.AdActivity;
import com.galdero.lmsy.ui.activities.CardBagActivity;
import com.galdero.lmsy.ui.activities.CourseDetailActivity;
import com.galdero.lmsy.ui.activities.DealDetailActivity;
import com.galdero.lmsy.ui.activities.FadeBackActivity;
import com.galdero.lmsy.ui.activities.LoginActivity;
import com.galdero.lmsy.ui.activities.MainActivity;
import com.galdero.lmsy.ui.activities.SplashActivity;
import com.galdero.lmsy.ui.activities.TeacherListActivity;
import com.galdero.lmsy.ui.activities.VipDetailActivity;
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
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the start rests on: where the launcher leads, the agreements asked again when they
 * change, the links of the agreement notice, where each kind of link leads, the tips of the main
 * screen (a card to bind, a purchase made on the web), and leaving with two backs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    /**
     * The current test's app: set in setUp and stopped in tearDown. Tests use it to log in, read
     * the user's uuid and reach the server's store.
     */
    private StubApp app;

    /**
     * Runs once, before any test builds a screen, so the server is already there when the app
     * starts.
     */
    @BeforeClass
    public static void launch() throws Exception {
        StubApp.launch();
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets fresh server data, and Utils is initialised for the Robolectric
        // application so SPUtils can be used by the test and the app.
        app = StubApp.start();
    }

    @After
    public void tearDown() {
        // Only this test's app ends; the server is left running for the next test.
        app.stop();
    }

    @Test
    public void theLauncherLeadsToLoggingInOrToTheMainScreenWithoutAskingAgain() throws Exception {
        // Marks the app as started before, so the splash does not show the agreement notice; the
        // null dialog check below relies on this.
        Start.startedBefore();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Gives the splash time to hand off before checking which screen it started.
        Start.wait(800);
        // No session exists yet, so the splash leads to logging in.
        Start.started(LoginActivity.class);
        assertNull(Screens.dialogWith(R.id.btnOk));

        // Once logIn has stored a session, a second splash leads to the main screen instead.
        app.logIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Start.wait(800);
        Start.started(MainActivity.class);
    }

    @Test
    public void changedAgreementsAreAgreedAgainOnTheMainScreenAndLogged() throws Exception {
        app.logIn();
        Start.startedBefore();
        // A saved agreement version of 1.0 is older than the 1.1 the server gives, so the main
        // screen asks again.
        SPUtils.getInstance().put("service_version", "1.0");
        Start.main();
        StubApp.waitFor(() -> Screens.dialogWith(R.id.btnOk) != null);
        // the notice's link shows the version it asks for
        TextView notice = Screens.dialogWith(R.id.tv_message).findViewById(R.id.tv_message);
        Spanned text = (Spanned) notice.getText();
        // The first link of the notice opens the agreement page, whose content must start with
        // version 1.1, the version being asked for, not the saved 1.0.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(notice);
        TextView content = Start.open(DealDetailActivity.class).findViewById(R.id.tvContent);
        StubApp.waitFor(() -> content.getText().toString().startsWith("用户服务协议 1.1"));

        // Agreeing saves 1.1 locally and leaves an agreement log for this uuid that records the
        // move from 1.0 to 1.1.
        StubApp.tap(Screens.dialogWith(R.id.btnOk).findViewById(R.id.btnOk));
        StubApp.waitFor(() -> "1.1".equals(SPUtils.getInstance().getString("service_version")));
        JsonObject log = app.server.store().find("agreement_logs", "uuid", app.uuid());
        assertEquals("1.0", Store.text(log, "from_service_version"));
        assertEquals("1.1", Store.text(log, "service_version"));
    }

    @Test
    public void theNoticesAgreementNamesOpenTheirAgreements() throws Exception {
        // Without startedBefore this is a first start, so the splash shows the agreement notice.
        Robolectric.buildActivity(SplashActivity.class).setup();
        StubApp.waitFor(() -> Screens.dialogWith(R.id.tv_message) != null);
        TextView notice = Screens.dialogWith(R.id.tv_message).findViewById(R.id.tv_message);
        Spanned text = (Spanned) notice.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The notice holds exactly two agreement names, each a ClickableSpan.
        assertEquals(2, links.length);

        links[0].onClick(notice);
        // The first name opens agreement "1" and the second opens agreement "2", passed as
        // PASS_STRING.
        assertEquals("1", Start.started(DealDetailActivity.class).getStringExtra("PASS_STRING"));
        links[1].onClick(notice);
        assertEquals("2", Start.started(DealDetailActivity.class).getStringExtra("PASS_STRING"));
    }

    @Test
    public void eachKindOfLinkLeadsToItsScreen() throws Exception {
        // A bare Activity acts as the screen the jump starts from, so the intents it starts can be
        // read from its shadow.
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        // Kinds 1, 3 and 6 as banners, and kind 7 as a message, each pass the link's jump_id 201
        // as PASS_STRING.
        assertEquals("201", follow(front, "1", -1, true, CourseDetailActivity.class).getStringExtra("PASS_STRING"));
        assertEquals("201", follow(front, "3", -1, true, TeacherListActivity.class).getStringExtra("PASS_STRING"));
        assertEquals("201", follow(front, "6", -1, true, VipDetailActivity.class).getStringExtra("PASS_STRING"));
        assertEquals("201", follow(front, "7", -1, false, FadeBackActivity.class).getStringExtra("PASS_STRING"));
        // Kind 4 opens the web screen. As a banner it passes the banner's title and jump_url; as a
        // message it passes jump_title instead.
        Intent banner = follow(front, "4", -1, true, AdActivity.class);
        assertEquals("公开课", banner.getStringExtra("PASS_BOOLEAN"));
        assertEquals("https://k12.example/a.html", banner.getStringExtra("PASS_STRING"));
        assertEquals("报名页", follow(front, "4", -1, false, AdActivity.class).getStringExtra("PASS_BOOLEAN"));

        // Kind 5 starts nothing at all.
        UtilsKt.doMsgOrBannerJump(front, link("5"), -1, true);
        assertNull(Screens.nextStarted());
        // A request code of 0 or more starts the screen for a result; follow only peeks at it, so
        // the request code 292 is read here.
        follow(front, "6", 292, true, VipDetailActivity.class);
        assertEquals(292, shadowOf(front).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aUserWithACardToBindIsShownTheWayToTheCardBag() throws Exception {
        app.logIn();
        // The stored user is marked is_bind 1 before the main screen loads, so its dialog offers
        // the card bag and OK starts CardBagActivity.
        app.server.store().find("users", "uuid", app.uuid()).addProperty("is_bind", 1);
        Start.startedBefore();
        Start.main();
        StubApp.waitFor(() -> Screens.dialogWith(R.id.btnOk) != null);

        StubApp.tap(Screens.dialogWith(R.id.btnOk).findViewById(R.id.btnOk));
        Start.started(CardBagActivity.class);
    }

    @Test
    public void aPurchaseMadeOnTheWebIsToldOnceOnTheHomeTab() throws Exception {
        app.logIn();
        // Seeds a group-4 message for this user, id 20, jumping to kind 6 with id 102, as a web
        // purchase would leave it.
        JsonObject bought = new JsonObject();
        bought.addProperty("id", 20);
        bought.addProperty("message_group_id", "4");
        bought.addProperty("uuid", app.uuid());
        bought.addProperty("title", "购买成功");
        bought.addProperty("content", "志愿填报季卡已开通");
        bought.addProperty("message_type", 1);
        bought.addProperty("push_time", "2024-05-21 10:00:00");
        bought.addProperty("jump_obj", "6");
        bought.addProperty("jump_id", "102");
        app.server.store().insert("messages", bought);
        Start.startedBefore();
        Start.main();

        // The main screen shows the message's content in a material dialog, reached through
        // EvaluationTest.asked.
        StubApp.waitFor(() -> EvaluationTest.asked() != null);
        Dialog told = EvaluationTest.asked();
        assertNotNull(told.findViewById(com.afollestad.materialdialogs.R.id.md_text_message));
        assertEquals("志愿填报季卡已开通", ((TextView) told.findViewById(com.afollestad.materialdialogs.R.id.md_text_message))
                .getText().toString());
        // Being shown once rests on the read record: a message_reads row for message 20 must
        // appear on the server.
        StubApp.waitFor(() -> app.server.store().find("message_reads", "message_id", "20") != null);
    }

    @Test
    public void twoBacksWithinTwoSecondsLeaveTheApp() throws Exception {
        app.logIn();
        Start.startedBefore();
        MainActivity main = Start.main();

        // The first back only shows the double_click_exit toast and keeps the screen open.
        main.onBackPressed();
        Start.waitForToast(main.getString(R.string.double_click_exit));
        assertFalse(main.isFinishing());
        // A second back right after the first finishes the main screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Follows a link of this kind (to 201, or to a web page) and gives the screen it opened. */
    private static Intent follow(Activity front, String kind, int requestCode, boolean banner,
                                 Class<? extends Activity> screen) throws InterruptedException {
        // With a non-negative requestCode the screen is started for a result, so it is looked up
        // in the shadow's for-result queue. The intent is only peeked, leaving it for the caller
        // to consume.
        UtilsKt.doMsgOrBannerJump(front, link(kind), requestCode, banner);
        if (requestCode >= 0) {
            Intent intent = shadowOf(front).peekNextStartedActivityForResult().intent;
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            return intent;
        }
        // A negative requestCode means a plain start, checked through Start.started.
        return Start.started(screen);
    }

    /**
     * Only jump_obj varies. Id, title, jump_id 201, jump_url and jump_title are fixed, so each
     * kind's extras can be compared with these values.
     */
    private static Banner link(String kind) {
        return GsonUtils.fromJson("{\"id\":1,\"title\":\"公开课\",\"jump_obj\":\"" + kind + "\",\"jump_id\":\"201\","
                + "\"jump_url\":\"https://k12.example/a.html\",\"jump_title\":\"报名页\"}", Banner.class);
    }
}
