/*
 * Opens the main screen and switches to its mine tab before each test. From there it reaches
 * settings, the account deletion screen, or a refresh of the mine tab. Confirmation dialogs are
 * found through EvaluationTest.asked() and answered with their positive button. Each path is then
 * judged by what the server store no longer holds and by the app no longer having login info. The
 * last test logs the same account in again through a raw HTTP POST, so the app's old token is out
 * of date when the mine tab refreshes.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.AccountSafeActivity;
import com.galdero.lmsy.ui.activities.DestroyAcountActivity;
import com.galdero.lmsy.ui.activities.LoginActivity;
import com.galdero.lmsy.ui.activities.MainActivity;
import com.galdero.lmsy.ui.activities.SettingActivity;
import com.galdero.lmsy.ui.activities.UserInfoActivity;
import com.galdero.lmsy.ui.fragments.MineFragment;
import com.galdero.lmsy.utils.UtilsKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * From the "mine" tab of the main screen: logging out (settings), deleting
 * the account (personal info, account and security), and being logged out because the account
 * logged in on another device.
 */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest extends LoggedInTest {
    private MainActivity main;

    @Before
    public void openMine() throws Exception {
        main = Start.main();
        StubApp.tap(main.findViewById(R.id.navigation_mine));
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensTheLogInScreen() throws Exception {
        StubApp.tap(main.findViewById(R.id.tv_set));
        SettingActivity settings = Start.open(SettingActivity.class);
        StubApp.tap(settings.findViewById(R.id.btn_exit));
        // The exit button asks first; only after the positive answer is the session gone from the
        // server and the settings screen finishing.
        StubApp.tap(DialogActionExtKt.getActionButton(EvaluationTest.asked(), WhichButton.POSITIVE));

        Start.started(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertNull(app.server.store().find("sessions", "uuid", app.uuid()));
        assertNull(UtilsKt.getLoginInfo());
    }

    @Test
    public void deletingTheAccountRemovesItAndOpensTheLogInScreen() throws Exception {
        // The uuid is read up front, so the lookups below use the uuid of the account being
        // deleted.
        String uuid = app.uuid();
        StubApp.tap(main.findViewById(R.id.cl_personal_info));
        UserInfoActivity info = Start.open(UserInfoActivity.class);
        StubApp.tap(info.findViewById(R.id.tv_version_safe));
        AccountSafeActivity safe = Start.open(AccountSafeActivity.class);
        StubApp.tap(safe.findViewById(R.id.tv_destroy_account));
        DestroyAcountActivity destroy = Start.open(DestroyAcountActivity.class);
        // Deletion also goes through a confirm dialog; after yes, the server must hold neither the
        // user row nor its third_accounts row.
        StubApp.tap(destroy.findViewById(R.id.btn_destroy));
        StubApp.tap(DialogActionExtKt.getActionButton(EvaluationTest.asked(), WhichButton.POSITIVE));

        Start.started(LoginActivity.class);
        assertNull(app.server.store().find("users", "uuid", uuid));
        assertNull(app.server.store().find("third_accounts", "uuid", uuid));
        assertNull(UtilsKt.getLoginInfo());
    }

    @Test
    public void aLogInOnAnotherDeviceLogsThisOneOut() throws Exception {
        // Logging in elsewhere replaces this device's session, so the refresh that follows makes a
        // request with the old token.
        logInElsewhere();
        ((SmartRefreshLayout) Start.tab(main, MineFragment.class).findViewById(R.id.smartRefreshLayout)).autoRefresh();

        // The rejection shows as a material dialog, which is found by its message view.
        StubApp.waitFor(() -> Screens.dialogWith(com.afollestad.materialdialogs.R.id.md_text_message) != null);
        Dialog told = Screens.dialogWith(com.afollestad.materialdialogs.R.id.md_text_message);
        assertNotNull(told);
        TextView message = told.findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
        assertTrue(message.getText().toString().startsWith("您的账号已在其他设备登录"));
        assertNull(UtilsKt.getLoginInfo());
        // The user info is still returned after logging out, but its mobile reads as an empty
        // string.
        assertEquals("", UtilsKt.getUserInfo().getMobile());
    }

    /** The same account logs in on another device (the server keeps one session an account). */
    private void logInElsewhere() throws Exception {
        // The host is read from the k12.host system property, and the form posts the same
        // credentials the app logged in with.
        URL url = new URL("http://" + System.getProperty("k12.host") + "/rest?method=user.user.login");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("mobile=" + StubApp.MOBILE + "&password=" + StubApp.PASSWORD).getBytes(StandardCharsets.UTF_8));
        }
        // The assertion expects access_token in the reply, so a rejected second login fails the
        // test here rather than later on.
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("access_token"));
    }
}
