/*
 * Runs the app's APIImp.getLeftImCount against a local HttpServer that answers every request with
 * whatever envelope the test has set, after ApiConfig is pointed at that server and told which
 * status code means success. callRemain records the code, data or message of whichever callback
 * runs and pumps the main looper until one does. A TokenErrror posted on the default EventBus is
 * caught by onTokenError. Each test sets the envelope, calls, then checks which of the three
 * outcomes came out.
 */
package com.galdero.lmsy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galdero.lmsy.AppServer;
import com.galdero.lmsy.TestLooper;
import org.robolectric.RuntimeEnvironment;

import com.galdero.educationbaselib.api.TokenErrror;
import com.galdero.lmsy.data.APIImp;
import com.galdero.lmsy.data.SimpleInfo;
import com.sun.net.httpserver.HttpServer;
import com.yc.lib.api.ApiConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * How API.getData, under the app's APIImp calls, turns the server's envelope into onSuccess, onFaild, or a token error.
 */
@RunWith(RobolectricTestRunner.class)
public class APITest {
    /**
     * A second server, apart from AppServer's stub: setUp passes its address to ApiConfig.init, so
     * the calls in this class are aimed at it.
     */
    private HttpServer server;
    /**
     * The whole body of every answer, whatever the path; each test sets it before callRemain, and
     * the handler reads it only when a request comes in.
     */
    private String envelope;
    /**
     * Set by whichever callback runs; callRemain's wait ends on it.
     */
    private boolean done;
    /**
     * These stay null until a callback fills them, so assertNull shows that the other path was not
     * taken.
     */
    private Integer successCode;
    private SimpleInfo successData;
    private Integer failCode;
    private String failMessage;
    /**
     * Filled only by onTokenError from the EventBus; it stays null when no token error is posted.
     */
    private TokenErrror tokenError;

    /** MyApplication asks the stub server for the app's version as it starts. */
    @BeforeClass
    public static void launch() throws Exception {
        AppServer.launch();
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and its number is read back below for
        // ApiConfig.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so the call's API path does not matter. The length
        // given to sendResponseHeaders is the byte count of the UTF-8 body, which differs from the
        // string's length once it holds non-ASCII text.
        server.createContext("/", exchange -> {
            byte[] body = envelope.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set before init, this matches the status_code of the success envelope; any other code
        // goes to onFaild.
        ApiConfig.setSuccessCode(110001);
        ApiConfig.init(RuntimeEnvironment.getApplication(),
                "127.0.0.1:" + server.getAddress().getPort(), false);
        // Registered so that onTokenError gets what the API posts; tearDown unregisters it, so a
        // later test's bus holds no stale subscriber.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // stop(0) closes at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    @Subscribe
    public void onTokenError(TokenErrror event) {
        tokenError = event;
    }

    private void callRemain() throws InterruptedException {
        // An empty parameter map: the server ignores the request, and only the envelope decides
        // the outcome.
        APIImp.Companion.getLeftImCount(new HashMap<>(), new ApiCallBack<SimpleInfo>() {
                    @Override
                    public void onSuccess(int code, String message, SimpleInfo obj) {
                        successCode = code;
                        successData = obj;
                        done = true;
                    }

                    @Override
                    public void onFaild(int code, String message) {
                        failCode = code;
                        failMessage = message;
                        done = true;
                    }
                });
        // Runs the main looper until a callback sets done, and fails after ten seconds if neither
        // runs.
        TestLooper.waitFor(() -> done);
    }

    @Test
    public void successCodeParsesDataIntoTheClass() throws Exception {
        // status_code equals the success code set in setUp, so data is parsed into SimpleInfo and
        // remain reads 7.
        envelope = "{\"status_code\":110001,\"message\":\"ok\",\"data\":{\"id\":3,\"remain\":7,\"url\":\"u\",\"year\":2024}}";
        callRemain();
        assertEquals(Integer.valueOf(110001), successCode);
        assertEquals(7, successData.getRemain());
        assertNull(failCode);
    }

    @Test
    public void otherCodeFailsWithItsMessage() throws Exception {
        // The envelope's message "x" is not what onFaild gets: the test expects the app's own text
        // for 940003, and no token error.
        envelope = "{\"status_code\":940003,\"message\":\"x\"}";
        callRemain();
        assertEquals(Integer.valueOf(940003), failCode);
        assertEquals("账号密码错误", failMessage);
        assertNull(tokenError);
    }

    @Test
    public void tokenCodeFailsAndPostsTokenError() throws Exception {
        // 910402 both fails the call and posts a TokenErrror that carries the same code.
        envelope = "{\"status_code\":910402,\"message\":\"expired\"}";
        callRemain();
        assertEquals(Integer.valueOf(910402), failCode);
        assertEquals(910402, tokenError.getCode());
    }
}
