/*
 * Drives WeChat log in from start to end in Robolectric, against a stub server that each test
 * starts fresh. setUp registers a bare package under WeChat's name, so the package manager reports
 * WeChat as installed. Each test opens LoginActivity and then fakes WeChat's reply: fromWeChat
 * puts an SDK response into a bundle, sends it through MMessageActV2 from a context that poses as
 * WeChat, and returns the intent that reaches WXEntryActivity. The outcome is read from the
 * screens started next, from the stub server's users and third_accounts rows, and from the user
 * and login info the app keeps.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.BindWxActivity;
import com.galdero.lmsy.ui.activities.LoginActivity;
import com.galdero.lmsy.ui.activities.QuestionActivity;
import com.galdero.lmsy.utils.UtilsKt;
import com.galdero.lmsy.wxapi.WXEntryActivity;
import com.galdero.stubserver.Store;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging in with WeChat. The log in screen asks WeChat for an authorization, WeChat answers
 * through the app's WXEntryActivity (as the WeChat app does, through the SDK's message channel),
 * and a WeChat account no phone is bound to is bound on BindWxActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLogInTest {
    /**
     * The package the log in request must target and the one the fake sender claims to be; the SDK
     * channel and the installed-package check both key on it.
     */
    private static final String WECHAT = "com.tencent.mm";
    private StubApp app;

    @BeforeClass
    public static void launch() throws Exception {
        // Runs once for the class, before any test starts its app.
        StubApp.launch();
    }

    @Before
    public void setUp() throws Exception {
        app = StubApp.start();
        // A PackageInfo with only the name set is enough for the app's package lookups to find
        // WeChat installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @After
    public void tearDown() {
        // Pairs with StubApp.start in setUp, so the next test gets its own app and server.
        app.stop();
    }

    @Test
    public void aNewWeChatAccountIsBoundToAPhoneByItsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StubApp.tap(login.findViewById(R.id.tv_login_by_wechat));
        // The tap starts an intent rather than a screen of this app; nextStarted takes it from
        // Robolectric's queue of started activities.
        Intent request = Screens.nextStarted();
        assertEquals(WECHAT, request.getComponent().getPackageName());

        // In the stub server, wx-code-2 belongs to an account no phone is bound to, so the app
        // moves on to BindWxActivity instead of logging in.
        weChatAnswers("wx-code-2");
        BindWxActivity bind = Start.open(BindWxActivity.class);
        Start.type(bind, R.id.edit_phone, "13800000009");
        StubApp.tap(bind.findViewById(R.id.btn_get_code));
        // The SMS code is sent over the network, so the test waits until the store has recorded it
        // and then types back that same code.
        StubApp.waitFor(() -> app.server.store().lastSmsCode("13800000009") != null);
        Start.type(bind, R.id.edit_code, app.server.store().lastSmsCode("13800000009"));
        StubApp.tap(bind.findViewById(R.id.btn_login));

        Start.started(QuestionActivity.class);
        assertTrue(bind.isFinishing());
        // The binding is checked on the server: the third_accounts row for wx-openid-2 must carry
        // the uuid of the user with this phone.
        JsonObject user = app.server.store().find("users", "mobile", "13800000009");
        JsonObject account = app.server.store().find("third_accounts", "openid", "wx-openid-2");
        assertEquals(Store.text(user, "uuid"), Store.text(account, "uuid"));
        assertEquals("13800000009", UtilsKt.getUserInfo().getMobile());
    }

    @Test
    public void aBoundWeChatAccountLogsItsUserIn() throws Exception {
        // No tap is needed, because weChatAnswers opens WXEntryActivity directly, as WeChat would.
        Robolectric.buildActivity(LoginActivity.class).setup();

        // wx-code-1 is already bound to the seeded StubApp.MOBILE user, so the app goes straight
        // to MainActivity.
        weChatAnswers("wx-code-1");

        Start.started(com.galdero.lmsy.ui.activities.MainActivity.class);
        assertEquals(StubApp.MOBILE, UtilsKt.getUserInfo().getMobile());
    }

    @Test
    public void aRefusedAuthorizationLogsNobodyIn() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = SendAuth.Resp.ErrCode.ERR_AUTH_DENIED;

        WXEntryActivity entry = Screens.open(WXEntryActivity.class, fromWeChat(refused));

        assertTrue(entry.isFinishing());
        // settle runs the queued work, so any log in that would follow the refusal has had its
        // chance before the checks.
        StubApp.settle();
        assertNull(UtilsKt.getLoginInfo());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The user allows the app in WeChat, which hands the code to the app's WXEntryActivity. */
    private static void weChatAnswers(String code) {
        SendAuth.Resp granted = new SendAuth.Resp();
        // A granted response carries ERR_OK and the code the app passes on to the server.
        granted.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        granted.code = code;
        granted.state = "wechat_sdk_dream";
        WXEntryActivity entry = Screens.open(WXEntryActivity.class, fromWeChat(granted));
        // WXEntryActivity finishes itself once it has handled the response.
        assertTrue(entry.isFinishing());
    }

    /** The intent WeChat starts the app's WXEntryActivity with, sent through the SDK's channel. */
    private static Intent fromWeChat(SendAuth.Resp resp) {
        // A one-slot array, because the anonymous context can only write to an effectively final
        // local.
        Intent[] sent = new Intent[1];
        // Poses as WeChat: it reports WeChat's package name and keeps the intents it is asked to
        // start instead of starting them.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }

            @Override
            public void startActivity(Intent intent, Bundle options) {
                sent[0] = intent;
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The message is addressed to this app's package; the response fields go in the bundle
        // that the SDK's channel carries.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        // send returns false when the message is not sent, which fails the test here.
        assertTrue(MMessageActV2.send(weChat, args));
        // the SDK sends it directly or through a PendingIntent of WeChat's context
        Intent intent = sent[0];
        // Started intents that are not aimed at WXEntryActivity are dropped; if the queue runs
        // empty first, assertNotNull fails the test.
        while (intent == null || !WXEntryActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = Screens.nextStarted();
            assertNotNull(intent);
        }
        return intent;
    }
}
