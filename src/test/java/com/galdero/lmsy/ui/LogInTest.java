/*
 * Tests the log in screen under Robolectric against a stub server started before and stopped after
 * each test, with the screen built fresh in setUp. The SMS test reads the code the server recorded
 * for the number and types it back; the password tests use fixed credentials. A successful login
 * is judged by the intent started, MainActivity or QuestionActivity, and by assertLoggedIn. That
 * helper compares the server's session token with the one the app stores and sends as a header. A
 * failed login is judged by a toast, a screen that stays open and no stored login info.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.LoginActivity;
import com.galdero.lmsy.ui.activities.MainActivity;
import com.galdero.lmsy.ui.activities.QuestionActivity;
import com.galdero.lmsy.utils.UtilsKt;
import com.google.gson.JsonObject;
import com.yc.lib.api.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The log in screen (as the splash opens it): a code sent by SMS, the password,
 * and the carrier's one-tap log in, which has no carrier here.
 */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {
    private StubApp app;
    private LoginActivity login;

    @BeforeClass
    public static void launch() throws Exception {
        StubApp.launch();
    }

    @Before
    public void setUp() throws Exception {
        app = StubApp.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aCodeSentBySmsLogsInAndOpensTheMainScreen() throws Exception {
        Start.type(login, R.id.edit_phone, StubApp.MOBILE);
        StubApp.tap(login.findViewById(R.id.btn_get_code));
        // The code is taken from the server store rather than from an SMS, so the test waits until
        // the server has recorded one for this number.
        StubApp.waitFor(() -> app.server.store().lastSmsCode(StubApp.MOBILE) != null);
        // The button is also awaited disabled, so the screen has handled the send before the code
        // is typed.
        StubApp.waitFor(() -> !login.findViewById(R.id.btn_get_code).isEnabled());

        Start.type(login, R.id.edit_code, app.server.store().lastSmsCode(StubApp.MOBILE));
        StubApp.tap(login.findViewById(R.id.btn_login));

        Start.started(MainActivity.class);
        assertTrue(login.isFinishing());
        assertLoggedIn();
        // After a successful log in the server no longer holds a code for this number, so the same
        // code cannot be used twice.
        assertNull("the code is used up", app.server.store().lastSmsCode(StubApp.MOBILE));
    }

    @Test
    public void thePasswordLogsInAndOpensTheMainScreen() throws Exception {
        // tv_change_login switches the form to password mode, where edit_pwd is filled in.
        StubApp.tap(login.findViewById(R.id.tv_change_login));
        Start.type(login, R.id.edit_phone, StubApp.MOBILE);
        Start.type(login, R.id.edit_pwd, StubApp.PASSWORD);
        StubApp.tap(login.findViewById(R.id.btn_login));

        Start.started(MainActivity.class);
        assertLoggedIn();
        assertEquals("林同学", UtilsKt.getUserInfo().getNick_name());
    }

    @Test
    public void aUserWhoHasNotAnsweredTheQuestionnaireIsAskedItFirst() throws Exception {
        StubApp.tap(login.findViewById(R.id.tv_change_login));
        // A second account, different from StubApp.MOBILE; its login is expected to start
        // QuestionActivity instead of MainActivity.
        Start.type(login, R.id.edit_phone, "13800000002");
        Start.type(login, R.id.edit_pwd, "k12pass2");
        StubApp.tap(login.findViewById(R.id.btn_login));

        Start.started(QuestionActivity.class);
    }

    @Test
    public void aWrongPasswordIsToldAndLogsNobodyIn() throws Exception {
        StubApp.tap(login.findViewById(R.id.tv_change_login));
        Start.type(login, R.id.edit_phone, StubApp.MOBILE);
        Start.type(login, R.id.edit_pwd, "not-the-password");
        StubApp.tap(login.findViewById(R.id.btn_login));

        // A wrong password must produce this toast, keep the screen open and store no login info.
        Start.waitForToast("账号密码错误");
        assertFalse(login.isFinishing());
        assertNull(UtilsKt.getLoginInfo());
    }

    @Test
    public void oneTapLogInTellsThatNoCarrierCanSignIn() throws Exception {
        // The shortcut login has no carrier here, so it ends in a toast rather than a login.
        StubApp.tap(login.findViewById(R.id.tv_login_by_shortcut));

        Start.waitForToast("本机号码一键登录不可用");
        assertFalse(login.isFinishing());
        assertNull(UtilsKt.getLoginInfo());
    }

    /** The session the server gave is the one the app keeps and sends. */
    private void assertLoggedIn() {
        // The server keeps the session under the user's uuid; its token must equal both the stored
        // login's access token and the token header that ApiConfig sends.
        JsonObject session = app.server.store().find("sessions", "uuid", app.uuid());
        assertEquals(session.get("token").getAsString(), UtilsKt.getLoginInfo().getAccess_token());
        assertEquals(session.get("token").getAsString(), ApiConfig.getHeadersParams().get("token"));
        assertEquals(StubApp.MOBILE, UtilsKt.getUserInfo().getMobile());
    }
}
