package com.galdero.lmsy.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.galdero.lmsy.K12Constants;
import com.galdero.lmsy.TestLooper;
import com.galdero.lmsy.api.ApiCallBack;
import com.galdero.lmsy.data.APIImp;
import com.galdero.lmsy.data.BaseUserInfo;
import com.galdero.lmsy.data.UserInfo;
import com.galdero.lmsy.utils.UtilsKt;
import com.galdero.stubserver.StubServer;
import com.yc.lib.api.ApiConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * The app as the screen tests need it: the stub server started in-process, k12.host pointing the
 * app at it and ApiConfig set up as MyApplication does; a user logged in as the log in screen does
 * (APIImp.login, then user.user.edit, which keep the session and the user).
 */
public final class StubApp {
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "k12pass1";

    public final StubServer server;

    private StubApp(StubServer server) {
        this.server = server;
    }

    public static StubApp start() throws Exception {
        StubServer server = new StubServer().start(0);
        System.setProperty("k12.host", "127.0.0.1:" + server.port());
        // A test's process is fresh: no screen of an earlier test is the current one.
        ApiConfig.context = null;
        Utils.init(RuntimeEnvironment.getApplication());
        ApiConfig.setSuccessCode(110001);
        UtilsKt.resetCommonHeasers();
        ApiConfig.init(RuntimeEnvironment.getApplication(), K12Constants.INSTANCE.getAPI_HOST_K12(), UtilsKt.isNeedHttps());
        return new StubApp(server);
    }

    public StubApp logIn() throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", MOBILE);
        params.put("password", PASSWORD);
        CountDownLatch loggedIn = new CountDownLatch(1);
        APIImp.Companion.login(params, new Done<>(loggedIn));
        waitFor(() -> loggedIn.getCount() == 0);
        CountDownLatch user = new CountDownLatch(1);
        APIImp.Companion.getUserInfo(new HashMap<>(), new Done<>(user));
        waitFor(() -> user.getCount() == 0);
        return this;
    }

    public String uuid() {
        return server.store().find("users", "mobile", MOBILE).get("uuid").getAsString();
    }

    public void stop() {
        server.stop();
        System.clearProperty("k12.host");
    }

    /** Runs the main looper until the condition holds (the server's answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestLooper.waitFor(condition);
    }

    /** A user's tap: after a pause, as taps closer than 200 ms are taken for one (isFastClick). */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(250);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending work settle: the server's answers and what they post to the main looper. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    private static final class Done<T> implements ApiCallBack<T> {
        private final CountDownLatch latch;

        Done(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void onSuccess(int code, String message, T obj) {
            latch.countDown();
        }

        @Override
        public void onFaild(int code, String message) {
            throw new AssertionError(message);
        }
    }
}
