package com.galdero.lmsy.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galdero.educationbaselib.LibraryTest;
import com.galdero.lmsy.api.ApiCallBack;
import com.galdero.lmsy.data.APIImp;
import com.galdero.lmsy.data.UserInfo;
import com.google.gson.JsonObject;
import com.yc.lib.api.ApiConfig;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * The course, VIP card and order screens against the stub server: the library tests' set-up (a
 * session for the user's token), the user fetched as the app keeps it (user.user.edit), and what
 * the tests give a user through the store.
 */
public abstract class ShopTest extends LibraryTest {

    @Before
    public void fetchUser() throws InterruptedException {
        boolean[] done = {false};
        APIImp.Companion.getUserInfo(new HashMap<>(), new ApiCallBack<UserInfo>() {
            @Override
            public void onSuccess(int code, String message, UserInfo user) {
                done[0] = true;
            }

            @Override
            public void onFaild(int code, String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> done[0]);
    }

    /** Gives the user the goods (a card or a course) from today for some days. */
    protected JsonObject grant(int goodsId, int days) {
        JsonObject right = new JsonObject();
        right.addProperty("id", server.store().nextId("memberships"));
        right.addProperty("uuid", USER);
        right.addProperty("goods_id", goodsId);
        right.addProperty("right_start_date", LocalDate.now().toString());
        right.addProperty("right_end_date", LocalDate.now().plusDays(days).toString());
        right.add("used", new JsonObject());
        return server.store().insert("memberships", right);
    }

    /** A user's tap, after the app's fast-click window (200 ms) has passed. */
    protected static void click(View view) throws InterruptedException {
        Thread.sleep(250);
        assertTrue(view.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until no call to the server is under way and its answer has reached the screen. */
    protected static void settle() throws InterruptedException {
        OkHttpClient client = (OkHttpClient) ApiConfig.getInstants().callFactory();
        do {
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() > 0);
    }

    /** The row view at the position, the list laid out as a frame would. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number of rows the list's adapter holds (without its load more row). */
    protected static int items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The class of the next screen started, or null. */
    protected static String nextStarted() {
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static boolean finished(Activity activity) {
        return activity.isFinishing();
    }
}
