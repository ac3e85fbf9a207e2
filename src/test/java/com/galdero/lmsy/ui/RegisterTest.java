/*
 * Drives registration from the log in screen against the stub server. Each test starts the app,
 * taps 立即注册 and opens the RegisterActivity the login screen starts. One test requests an SMS code,
 * reads it back from the server store and registers. The others check the password eye toggle and
 * that a too-short password is refused with no user created.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.LoginActivity;
import com.galdero.lmsy.ui.activities.QuestionActivity;
import com.galdero.lmsy.ui.activities.RegisterActivity;
import com.galdero.lmsy.utils.UtilsKt;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registering from the log in screen ("立即注册") with a code sent by SMS and a password; a
 * new user is asked the first-login questionnaire.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String MOBILE = "13800000010";
    private StubApp app;
    private RegisterActivity register;

    @BeforeClass
    public static void launch() throws Exception {
        StubApp.launch();
    }

    @Before
    public void setUp() throws Exception {
        app = StubApp.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Start.open asserts that this tap started RegisterActivity and builds the screen from
        // that intent.
        StubApp.tap(login.findViewById(R.id.tv_register_now));
        register = Start.open(RegisterActivity.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aNewPhoneRegistersWithItsCodeAndIsAskedTheQuestionnaire() throws Exception {
        Start.type(register, R.id.edit_phone, MOBILE);
        StubApp.tap(register.findViewById(R.id.btn_get_code));
        // The code is known only once the stub server's store has recorded one for this number, so
        // the test polls for it before typing it.
        StubApp.waitFor(() -> app.server.store().lastSmsCode(MOBILE) != null);
        Start.type(register, R.id.edit_code, app.server.store().lastSmsCode(MOBILE));
        Start.type(register, R.id.edit_pwd, "secret66");
        StubApp.tap(register.findViewById(R.id.btn_register));

        // A new user has not answered the questionnaire, so QuestionActivity must be the next
        // screen. Both the stored user and the app's kept user info are then checked.
        Start.started(QuestionActivity.class);
        JsonObject user = app.server.store().find("users", "mobile", MOBILE);
        assertEquals("secret66", user.get("password").getAsString());
        assertEquals(MOBILE, UtilsKt.getUserInfo().getMobile());
        assertEquals(0, UtilsKt.getUserInfo().is_answer());
    }

    @Test
    public void theEyeShowsThePasswordAndHidesItAgain() throws Exception {
        Start.type(register, R.id.edit_pwd, "secret66");
        EditText password = register.findViewById(R.id.edit_pwd);
        // The password starts hidden; each tap on the eye switches the transformation method, so
        // two taps return it to hidden.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        StubApp.tap(register.findViewById(R.id.iv_show_pwd));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        StubApp.tap(register.findViewById(R.id.iv_show_pwd));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void aPasswordShorterThanSixIsNotSent() throws Exception {
        Start.type(register, R.id.edit_phone, MOBILE);
        // No code is requested here. With a five-character password the toast is expected, and no
        // user record for the number may be created.
        Start.type(register, R.id.edit_code, "123456");
        Start.type(register, R.id.edit_pwd, "abc12");
        StubApp.tap(register.findViewById(R.id.btn_register));

        Start.waitForToast("请输入6-16位密码");
        assertNull(app.server.store().find("users", "mobile", MOBILE));
    }
}
