/*
 * Logs in through APIImp against the stub server that AppServer runs. fresh gives each test the
 * seeded data, and end finishes each test as its own process. The login helper puts the mobile and
 * one credential field into the parameters, then waits on an Outcome that records either the data
 * or the failure code and message. Assertions read the server's store to compare the returned uuid
 * and token, and the SMS code the server kept.
 */
package com.galdero.lmsy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galdero.lmsy.AppServer;
import com.galdero.lmsy.TestLooper;
import com.galdero.lmsy.api.ApiCallBack;
import com.galdero.lmsy.utils.UtilsKt;
import com.galdero.stubserver.StubServer;
import com.yc.lib.api.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The app's own log in call (APIImp.login through ApiConfig, which MyApplication set up) against the
 * stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The tests expect this mobile in the seeded users table; every login here uses it.
     */
    private static final String MOBILE = "13800000001";

    /**
     * The server that fresh returns, used to read its store.
     */
    private StubServer server;

    @BeforeClass
    public static void launch() throws Exception {
        AppServer.launch();
    }

    @Before
    public void setUp() throws Exception {
        server = AppServer.fresh();
    }

    @After
    public void tearDown() {
        // Cancels calls still running and clears statics, so a login here does not carry into the
        // next test.
        AppServer.end();
    }

    @Test
    public void passwordLogInGivesTheUsersTokenAndThenTheUser() throws Exception {
        Outcome<BaseUserInfo> login = login("password", "k12pass1");

        // The expected uuid and token come from the store rather than from constants, so the test
        // holds whatever the seed assigns.
        String uuid = server.store().find("users", "mobile", MOBILE).get("uuid").getAsString();
        assertEquals(uuid, login.data.getUuid());
        assertEquals(server.store().find("sessions", "uuid", uuid).get("token").getAsString(),
                login.data.getAccess_token());
        // After login the token is also in ApiConfig's headers, and getUserInfo below is sent with
        // those headers.
        assertEquals(login.data.getAccess_token(), ApiConfig.getHeadersParams().get("token"));

        Outcome<UserInfo> user = new Outcome<>();
        APIImp.Companion.getUserInfo(new HashMap<>(), user);
        user.await();
        assertEquals(MOBILE, user.data.getMobile());
        assertEquals("北京", user.data.getArea_value());
    }

    @Test
    public void wrongPasswordFailsWithTheMessageTheScreenShows() throws Exception {
        Outcome<BaseUserInfo> login = login("password", "wrong-one");

        assertEquals(Integer.valueOf(940003), login.failCode);
        assertEquals("账号密码错误", login.failMessage);
        // A failed login leaves no stored login info.
        assertNull(UtilsKt.getLoginInfo());
    }

    @Test
    public void codeLogInTakesOnlyTheCodeSentToThatMobileAndOnlyOnce() throws Exception {
        HashMap<String, String> send = new HashMap<>();
        send.put("mobile", MOBILE);
        send.put("type", SMS_CODE_TYPE.SMS_LOGIN.getTypes());
        Outcome<Boolean> sent = new Outcome<>();
        // Asks the server to send a login code; the server keeps it, and lastSmsCode reads the
        // last one for this mobile.
        APIImp.Companion.getVerificationCode(send, sent);
        sent.await();
        assertEquals(Boolean.TRUE, sent.data);
        String code = server.store().lastSmsCode(MOBILE);

        // A value sure to differ from the real code: 000001 if the code is 000000, otherwise
        // 000000.
        Outcome<BaseUserInfo> wrong = login("verify_code", code.equals("000000") ? "000001" : "000000");
        assertEquals(Integer.valueOf(910106), wrong.failCode);
        assertEquals("验证码错误", wrong.failMessage);

        // The right code logs in once and gives a 32-character token; the same code a second time
        // fails with 910106, so a code is spent when it is used.
        assertEquals(32, login("verify_code", code).data.getAccess_token().length());
        assertEquals(Integer.valueOf(910106), login("verify_code", code).failCode);
    }

    /**
     * field is the credential key put next to the mobile, for example password or verify_code; the
     * method returns only after a callback has run.
     */
    private Outcome<BaseUserInfo> login(String field, String value) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", MOBILE);
        params.put(field, value);
        Outcome<BaseUserInfo> outcome = new Outcome<>();
        APIImp.Companion.login(params, outcome);
        outcome.await();
        return outcome;
    }

    /**
     * Collects one call's result: data stays null on failure, and failCode stays null on success.
     */
    private static class Outcome<T> implements ApiCallBack<T> {
        private boolean done;
        T data;
        Integer failCode;
        String failMessage;

        @Override
        public void onSuccess(int code, String message, T obj) {
            data = obj;
            done = true;
        }

        @Override
        public void onFaild(int code, String message) {
            failCode = code;
            failMessage = message;
            done = true;
        }

        /**
         * Waits up to ten seconds for either callback, running the main looper meanwhile.
         */
        void await() throws InterruptedException {
            TestLooper.waitFor(() -> done);
        }
    }
}
