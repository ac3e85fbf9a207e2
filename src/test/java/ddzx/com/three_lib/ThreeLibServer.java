package ddzx.com.three_lib;

import android.os.SystemClock;

import com.galdero.lmsy.AppServer;
import com.galdero.lmsy.TestLooper;
import com.galdero.lmsy.api.ApiCallBack;
import com.galdero.lmsy.data.APIImp;
import com.galdero.lmsy.data.BaseUserInfo;
import com.galdero.lmsy.utils.UtilsKt;
import com.galdero.stubserver.StubServer;
import com.galdero.stubserver.Store;
import com.google.gson.JsonObject;

import ddzx.com.three_lib.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The stub server the three-lib tests talk to, and the app's start as far as the library needs it.
 * The library builds its urls (Constants.Net) once, from k12.host, so every test of the library
 * shares one server; each test gets the seeded wish cards back.
 */
public final class ThreeLibServer {
    public static final String MOBILE = "13800000001";
    private static StubServer server;
    private static long lastTap;

    private ThreeLibServer() {
    }

    /**
     * Points the app at the server, signs the seeded user in through the app's own log in call and
     * hands the user and the hosts' scheme to the library, as the app does at start.
     */
    public static StubServer start() throws IOException, InterruptedException {
        server = AppServer.fresh();
        BaseUserInfo login = logIn();
        Constants.IS_NEED_HTTPS = UtilsKt.isNeedHttps();
        Utils.setUserId(login.getUuid());
        Utils.setToken(login.getAccess_token());
        return server;
    }

    /** For @BeforeClass: the server runs, and k12.host names it, before Robolectric creates the app. */
    public static void launch() throws IOException {
        AppServer.launch();
    }

    public static void stop() {
        AppServer.end();
    }

    public static String uuidOf(String mobile) {
        return Store.text(server.store().find("users", "mobile", mobile), "uuid");
    }

    /** Runs what the main thread has queued until done holds (the answers come from the network). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        TestLooper.waitFor(done);
    }

    /**
     * Lets a second pass before the next tap. The test clock restarts with every test, so the time
     * is moved on from the last tap of any test, as a real clock would be.
     */
    public static void aMomentLater() {
        long now = SystemClock.elapsedRealtime();
        long target = Math.max(now, lastTap) + 1000;
        SystemClock.sleep(target - now);
        lastTap = target;
    }

    private static BaseUserInfo logIn() throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", MOBILE);
        params.put("password", "k12pass1");
        boolean[] done = new boolean[1];
        BaseUserInfo[] user = new BaseUserInfo[1];
        APIImp.Companion.login(params, new ApiCallBack<BaseUserInfo>() {
            @Override
            public void onSuccess(int code, String message, BaseUserInfo obj) {
                user[0] = obj;
                done[0] = true;
            }

            @Override
            public void onFaild(int code, String message) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return user[0];
    }

    /** The user's rows of a wish table, as the server holds them. */
    public static List<JsonObject> wishes(String table, String mobile) {
        return server.store().where(table, "uuid", uuidOf(mobile));
    }
}
