package com.galdero.lmsy.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.galdero.lmsy.AppServer;
import com.galdero.lmsy.TestLooper;
import com.galdero.lmsy.api.ApiCallBack;
import com.galdero.lmsy.data.APIImp;
import com.galdero.lmsy.data.BaseUserInfo;
import com.galdero.lmsy.data.UserInfo;
import com.galdero.stubserver.StubServer;
import com.yc.lib.api.ApiConfig;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app as the screen tests need it: the stub server started in-process before the app, so that
 * MyApplication points ApiConfig at it (k12.host), with the seeded data for each test; a user
 * logged in as the log in screen does (APIImp.login, then user.user.edit, which keep the session
 * and the user).
 */
public final class StubApp {
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "k12pass1";

    public final StubServer server;

    private StubApp(StubServer server) {
        this.server = server;
    }

    /** For @BeforeClass: the server runs, and k12.host names it, before Robolectric creates the app. */
    public static void launch() throws Exception {
        AppServer.launch();
    }

    public static StubApp start() throws Exception {
        StubServer server = AppServer.fresh();
        Utils.init(RuntimeEnvironment.getApplication());
        return new StubApp(server);
    }

    public StubApp logIn() throws InterruptedException {
        return logIn(MOBILE, PASSWORD);
    }

    public StubApp logIn(String mobile, String password) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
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

    /** The test's process ends (AppServer.end); the server keeps running for the next test's app. */
    public void stop() {
        AppServer.end();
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

    /**
     * A slow network: the app's calls wait until the hold is closed (they queue behind one to a
     * host that does not answer).
     */
    public static AutoCloseable holdCalls() throws IOException {
        OkHttpClient calls = (OkHttpClient) ApiConfig.getInstants().callFactory();
        int most = calls.dispatcher().getMaxRequests();
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        calls.dispatcher().setMaxRequests(1);
        Call waiting = calls.newCall(new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort() + "/").build());
        waiting.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
            }
        });
        return () -> {
            calls.dispatcher().setMaxRequests(most);
            waiting.cancel();
            silent.close();
        };
    }

    /** The network drops the app's calls under way or waiting: each fails as a lost connection does. */
    public static void dropCalls() {
        ((OkHttpClient) ApiConfig.getInstants().callFactory()).dispatcher().cancelAll();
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
