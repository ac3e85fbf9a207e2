package com.galdero.lmsy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.galdero.stubserver.StubServer;
import com.lzy.okgo.OkGo;
import com.yc.lib.api.ApiConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

/**
 * The stub server the app talks to in the tests. MyApplication reads k12.host and asks the server
 * for the app's version as it starts, so the server runs before Robolectric creates the app:
 * launch() in @BeforeClass starts it (once in each sandbox, on 127.0.0.1) and points k12.host at it;
 * fresh() in @Before gives each test the seeded data again; end() in @After ends the test's process.
 */
public final class AppServer {
    private static StubServer server;

    private AppServer() {
    }

    public static synchronized StubServer launch() throws IOException {
        if (server == null) {
            server = new StubServer().start(0);
        }
        // Each sandbox (Robolectric's class loader) has its own server; the property is the JVM's.
        System.setProperty("k12.host", "127.0.0.1:" + server.port());
        // The class's first app starts as in a new process (after a class that did not end its tests).
        ApiConfig.context = null;
        newEventBus();
        return server;
    }

    /** The seeded data again; a stray error of a thread does not end the tests. */
    public static synchronized StubServer fresh() {
        server.reset();
        // Bugly's crash report (MyApplication's Bugly.init) takes the process's handler of uncaught
        // errors and ends the process on one, as on a phone; this process is the JVM that runs all
        // the tests, so the JVM's own handling (none set) is put back.
        Thread.setDefaultUncaughtExceptionHandler(null);
        return server;
    }

    /**
     * The test's process ends, so the next test's MyApplication starts as a new install: its calls
     * end (what its screens still ask is cancelled, so no answer reaches a later test's screens
     * with a session the data no longer holds), its changes to the data go, and what the process
     * kept in statics (newProcess).
     */
    public static synchronized void end() {
        // the app's client, and OkGo's (the three-lib library's)
        OkHttpClient calls = (OkHttpClient) ApiConfig.getInstants().callFactory();
        OkHttpClient libraryCalls = OkGo.getInstance().getOkHttpClient();
        calls.dispatcher().cancelAll();
        libraryCalls.dispatcher().cancelAll();
        try {
            TestLooper.waitFor(() -> calls.dispatcher().runningCallsCount()
                    + libraryCalls.dispatcher().runningCallsCount() == 0);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.reset();
        newProcess();
    }

    /**
     * What a process keeps in statics goes with it: the current screen (ApiConfig.context), the
     * preferences utilcode's SPUtils opened, and the EventBus.
     */
    private static void newProcess() {
        ApiConfig.context = null;
        SPUtils.getInstance().clear();
        newEventBus();
    }

    /**
     * A new EventBus, as a new process has: Robolectric destroys no screen of a test, so its
     * subscribers would all still get the next test's events.
     */
    private static void newEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
