/*
 * Drives the password reset screen, built with no extras, against the stub server. One test
 * requests an SMS code, reads it from the server store, sets a matching new password and waits for
 * the screen to close. The other types two different passwords and checks that the stored password
 * is unchanged.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.ResetPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user who forgot the password gets a code by SMS on the reset screen (opened from the log
 * in screen with no extras) and sets a new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdTest {
    private StubApp app;
    private ResetPwdActivity screen;

    @BeforeClass
    public static void launch() throws Exception {
        StubApp.launch();
    }

    @Before
    public void setUp() throws Exception {
        app = StubApp.start();
        screen = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theCodeSentByTextSetsTheNewPassword() throws Exception {
        type(R.id.edit_phone, StubApp.MOBILE);
        StubApp.tap(screen.findViewById(R.id.btn_get_code));
        // The code exists only after the tap's request reaches the stub server, so the store is
        // polled for it before it is typed.
        StubApp.waitFor(() -> app.server.store().lastSmsCode(StubApp.MOBILE) != null);

        type(R.id.edit_code, app.server.store().lastSmsCode(StubApp.MOBILE));
        type(R.id.edit_pwd, "newpass88");
        type(R.id.edit_pwd1, "newpass88");
        StubApp.tap(screen.findViewById(R.id.btn_login));

        // The stored password is read only once the screen is finishing.
        StubApp.waitFor(screen::isFinishing);
        assertEquals("newpass88", password());
    }

    @Test
    public void twoDifferentPasswordsAreNotSent() throws Exception {
        type(R.id.edit_phone, StubApp.MOBILE);
        type(R.id.edit_code, "123456");
        type(R.id.edit_pwd, "newpass88");
        type(R.id.edit_pwd1, "newpass89");
        StubApp.tap(screen.findViewById(R.id.btn_login));

        // After settling, the screen being still open and the password still being
        // StubApp.PASSWORD show that the mismatch was refused.
        StubApp.settle();
        assertFalse(screen.isFinishing());
        assertEquals(StubApp.PASSWORD, password());
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String password() {
        // Reads the current password of the StubApp.MOBILE user straight from the server store.
        return app.server.store().find("users", "mobile", StubApp.MOBILE).get("password").getAsString();
    }
}
