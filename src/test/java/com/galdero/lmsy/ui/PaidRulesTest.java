/*
 * Tests that call APIImp's paid-rights endpoints directly against the stub server and check the
 * rules its answers keep. Each call helper builds a params map, sends it with a callback and waits
 * on an atomic until the callback has run. It returns 0 for success or the refusal's code, using
 * -1 to mean "no answer yet". The Rights helpers put rights into the store and read back how many
 * uses a right has left.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;

import com.galdero.lmsy.api.ApiCallBack;
import com.galdero.lmsy.api.ApiCallBackIgnoreBody;
import com.galdero.lmsy.data.APIImp;
import com.galdero.lmsy.data.SimpleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The rules the paid screens rest on, as the server answers the app's calls: a use is spent only
 * from a counted right that has one (refused with 916001 otherwise), free and unlimited rights are
 * not counted down, a report is opened once, and only answers of the evaluation are taken.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidRulesTest extends LoggedInTest {
    @Test
    public void usesAreSpentOnlyFromACountedRightThatHasThem() throws Exception {
        // With no right granted, consuming is refused with 916001.
        assertEquals(916001, consume("orientation"));
        Rights.grant(app, Rights.FEATURE, "orientation", 1);
        // A right with one use lets exactly one consume through and is left at 0, so the next
        // consume is refused again.
        assertEquals(0, consume("orientation"));
        assertEquals(0, Rights.uses(app, Rights.FEATURE, "orientation"));
        assertEquals(916001, consume("orientation"));

        // The right starts at 0 uses, but is_limit_number 0 on the granted object makes it
        // unlimited, so both consumes below succeed.
        Rights.grant(app, Rights.FEATURE, "wish", 0).addProperty("is_limit_number", 0);
        assertEquals(0, consume("wish"));
        assertEquals(0, consume("wish"));
        SimpleInfo wish = right(Rights.FEATURE, "wish");
        // Reading the right back after the consumes still shows it as unlimited.
        assertEquals(0, wish.is_limit_number());
    }

    @Test
    public void aReportIsOpenedOnceAndAFreeOneCostsNothing() throws Exception {
        Rights.grant(app, Rights.EVALUATION, "1", 1);
        // Submitting answers gives a result id. The first open spends the single use.
        int result = submit("1", "122,132");
        assertEquals(0, open("1", result));
        // Opening the same result a second time succeeds without spending anything, and the count
        // stays at 0.
        assertEquals(0, open("1", result));
        assertEquals(0, Rights.uses(app, Rights.EVALUATION, "1"));
        // A new result of the same evaluation cannot be opened once the use is spent.
        assertEquals(916001, open("1", submit("1", "121,131")));

        assertEquals(1, right(Rights.EVALUATION, "2").is_free());
        // Evaluation 2 is free, so its result opens with no right granted.
        assertEquals(0, open("2", submit("2", "211")));
        // Answers that don't belong to evaluation 2 are refused with 910201.
        assertEquals(910201, submitCode("2", "121"));
    }

    private int consume(String feature) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("resource_type", Rights.FEATURE);
        params.put("resource", feature);
        // Only the feature's resource_type and name are sent, and the answer body is ignored.
        return ignoringBody(done -> APIImp.Companion.consumeUserRights(params, done));
    }

    private static int open(String evaluation, int result) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("evaluation_id", evaluation);
        // result_id is the id that submit returned for the same evaluation.
        params.put("result_id", String.valueOf(result));
        return ignoringBody(done -> APIImp.Companion.openEvalution(params, done));
    }

    private static SimpleInfo right(String type, String resource) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("resource_type", type);
        params.put("resource", resource);
        AtomicReference<SimpleInfo> info = new AtomicReference<>();
        APIImp.Companion.getEvalutionRight(params, new ApiCallBack<SimpleInfo>() {
            @Override
            public void onSuccess(int code, String message, SimpleInfo obj) {
                // If the answer has no body, info stays null and the wait below does not end.
                info.set(obj);
            }

            @Override
            public void onFaild(int code, String message) {
                // A refusal fails the test with the server's message.
                throw new AssertionError(message);
            }
        });
        StubApp.waitFor(() -> info.get() != null);
        return info.get();
    }

    private static int submit(String evaluation, String answer) throws InterruptedException {
        AtomicReference<SimpleInfo> info = new AtomicReference<>();
        int code = submit(evaluation, answer, info);
        // A refused submit fails the test here, so callers always get a real result id.
        assertEquals(0, code);
        return info.get().getId();
    }

    private static int submitCode(String evaluation, String answer) throws InterruptedException {
        // The result is discarded, so only the code is checked.
        return submit(evaluation, answer, new AtomicReference<>());
    }

    /** 0 on success (the result in info), else the refusal's code. */
    private static int submit(String evaluation, String answer, AtomicReference<SimpleInfo> info) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("evaluation_id", evaluation);
        params.put("answer", answer);
        // A fixed duration of 0 is sent with every submission.
        params.put("duration_time", "0");
        // -1 marks "not answered yet". Success is stored as 0 and a refusal as its code, so the
        // wait ends on whichever callback runs.
        AtomicInteger code = new AtomicInteger(-1);
        APIImp.Companion.submitEvalution(params, new ApiCallBack<SimpleInfo>() {
            @Override
            public void onSuccess(int c, String message, SimpleInfo obj) {
                info.set(obj);
                code.set(0);
            }

            @Override
            public void onFaild(int c, String message) {
                code.set(c);
            }
        });
        StubApp.waitFor(() -> code.get() != -1);
        return code.get();
    }

    /**
     * Lets each APIImp call that takes an ApiCallBackIgnoreBody be passed as a lambda to
     * ignoringBody.
     */
    private interface Call {
        void send(ApiCallBackIgnoreBody done);
    }

    /** 0 on success, else the refusal's code. */
    private static int ignoringBody(Call call) throws InterruptedException {
        // The same -1 sentinel as in submit is used, and success is mapped to 0.
        AtomicInteger code = new AtomicInteger(-1);
        call.send(new ApiCallBackIgnoreBody() {
            @Override
            public void onSuccess(int c, String message) {
                code.set(0);
            }

            @Override
            public void onFaild(int c, String message) {
                code.set(c);
            }
        });
        StubApp.waitFor(() -> code.get() != -1);
        return code.get();
    }
}
