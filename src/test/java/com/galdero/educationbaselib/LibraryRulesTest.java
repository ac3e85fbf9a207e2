/*
 * Checks the rules the library's screens rely on: which response codes count as token errors and
 * what message each code maps to, how an ended session or a bad collect request is refused, the
 * empty page for a college that does not offer a major, and the capped, deduplicated search
 * history. Token errors are caught by registering this test on the default EventBus around each
 * test and recording the last TokenErrror posted. API calls go to the stub server, and its store
 * is inspected to show that nothing was written.
 */
package com.galdero.educationbaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galdero.educationbaselib.activity.CollegeDetailActivity;
import com.galdero.educationbaselib.activity.MajorDetailActivity;
import com.galdero.educationbaselib.activity.SearchCollegeHistoryActivity;
import com.galdero.educationbaselib.api.NewWishAPIImp;
import com.galdero.educationbaselib.api.ResponseCodeUtilsKt;
import com.galdero.educationbaselib.api.TokenErrror;
import com.galdero.educationbaselib.api.server.API;
import com.galdero.educationbaselib.api.server.ApiCallBackIgnoreBody;
import com.galdero.educationbaselib.bean.CollectType;
import com.galdero.educationbaselib.utils.DealDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

/** The rules and refusals the library's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest extends LibraryTest {
    /**
     * Holds the last TokenErrror posted; it is null until one arrives, and tests that expect a
     * second one reset it.
     */
    private TokenErrror tokenError;

    @Before
    public void listen() {
        // Registering before each test and unregistering after it keeps a finished test instance
        // from receiving later posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this method by its Subscribe annotation and routes posts to it by the
     * parameter type.
     */
    @Subscribe
    public void onTokenError(TokenErrror error) {
        tokenError = error;
    }

    @Test
    public void onlyTheSessionCodesAreTokenErrorsAndTheyCarryNoMessage() {
        // Codes 910401 through 910407 inclusive are all token errors with an empty message. The
        // neighbours 910400 and 910408 show that the range is closed at both ends.
        for (int code = 910401; code <= 910407; code++) {
            assertTrue(ResponseCodeUtilsKt.showTokenErrorTips(code));
            assertEquals("", ResponseCodeUtilsKt.getCodeMsg(code));
        }
        assertFalse(ResponseCodeUtilsKt.showTokenErrorTips(910400));
        assertFalse(ResponseCodeUtilsKt.showTokenErrorTips(910408));
        // 910201 has its own message, and an unknown code such as 123456 maps to the empty string.
        assertEquals("填写正确参数", ResponseCodeUtilsKt.getCodeMsg(910201));
        assertEquals("", ResponseCodeUtilsKt.getCodeMsg(123456));
    }

    @Test
    public void anEndedSessionRefusesTheStarAsATokenError() throws Exception {
        // Deleting the test's session row makes the server reject the token, so the detail's first
        // request already yields code 910402.
        server.store().remove("sessions", server.store().find("sessions", "token", TOKEN));
        CollegeDetailActivity.Companion.start(1);
        CollegeDetailActivity detail = startedActivity(CollegeDetailActivity.class);
        waitFor(() -> tokenError != null);
        assertEquals(910402, tokenError.getCode());

        // Cleared so that the star tap's own refusal can be awaited separately.
        tokenError = null;
        detail.findViewById(R.id.ivFunction).performClick();
        waitFor(() -> tokenError != null);
        assertTrue(server.store().table("collects").isEmpty());
    }

    @Test
    public void anUnknownItemIsNotCollectedAndIsNoSessionError() throws Exception {
        // Calls the collect endpoint directly, with an occupation type and an id missing from the
        // seed, bypassing any screen.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(CollectType.OCCUPATION.getType()));
        params.put("relative_id", "9999");
        params.put("method", "collect/collect/store");
        // A one-slot array lets the anonymous callback store a result that the lambda below can
        // read.
        String[] refusal = new String[1];
        API.getDataIgnoreBody(NewWishAPIImp.Companion.getNewWishApi().addCollected(params), new ApiCallBackIgnoreBody() {
            @Override
            public void onSuccess(int code, String message) {
                refusal[0] = "collected";
            }

            @Override
            public void onFaild(int code, String message) {
                refusal[0] = code + " " + message;
            }
        });
        waitFor(() -> refusal[0] != null);
        // The refusal comes back through onFaild as 910201 with its message, writes nothing, and
        // posts no TokenErrror.
        assertEquals("910201 填写正确参数", refusal[0]);
        assertTrue(server.store().table("collects").isEmpty());
        assertNull(tokenError);
    }

    @Test
    public void aCollegeThatDoesNotOfferTheMajorShowsAnEmptyPage() throws Exception {
        // The seed does not pair college 3 with major 101, so the page hides its pager and shows
        // the empty layout.
        MajorDetailActivity.Companion.start(3, 101, "计算机科学与技术");
        MajorDetailActivity page = startedActivity(MajorDetailActivity.class);
        waitFor(() -> page.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.viewpager).getVisibility());
    }

    @Test
    public void theSearchHistoryKeepsTheLast15KeysAndOffersTheNewestFirst() throws Exception {
        String key = "save_search_college_history";
        // Clearing first keeps earlier saves under this key from counting.
        DealDataUtils.Companion.clearSearchHistroy(key);
        // Saves sixteen distinct keys, then repeats 大学5. The cap of 15 drops 大学1, and the repeat
        // moves to the end instead of being added twice, which leaves 15 entries with 大学5 at index
        // 14.
        for (int i = 1; i <= 16; i++) {
            DealDataUtils.Companion.saveSearchHistory("大学" + i, key);
        }
        DealDataUtils.Companion.saveSearchHistory("大学5", key);
        List<String> history = DealDataUtils.Companion.getSearchHistroy(key);
        assertEquals(15, history.size());
        assertFalse("the oldest is dropped", history.contains("大学1"));
        assertEquals("a repeat moves to the end", "大学5", history.get(14));
        assertEquals(1, history.stream().filter("大学5"::equals).count());

        DealDataUtils.Companion.clearSearchHistroy(key);
        // After 南海 and then 北辰 are searched, clearing the box shows the history, where the newer
        // 北辰 must come before 南海.
        SearchCollegeHistoryActivity search = Robolectric.buildActivity(SearchCollegeHistoryActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("南海");
        search.findViewById(R.id.tvFunction).performClick();
        // Taps 200 ms apart or closer are taken for one (isFastClick).
        Thread.sleep(250);
        ((EditText) search.findViewById(R.id.etSearch)).setText("北辰");
        search.findViewById(R.id.tvFunction).performClick();
        Thread.sleep(250);
        search.findViewById(R.id.ivCleanSearch).performClick();
        RecyclerView list = search.findViewById(R.id.recycleView);
        waitFor(() -> texts(list).indexOf("北辰") >= 0 && texts(list).indexOf("北辰") < texts(list).indexOf("南海"));

        // Tapping a history key runs that search again, listing 南海理工大学 without 北辰大学.
        tap(list, "南海");
        waitFor(() -> texts(list).contains("南海理工大学") && !texts(list).contains("北辰大学"));
    }
}
