package com.galdero.educationbaselib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.galdero.educationbaselib.utils.NewThreeLibUtils;
import com.galdero.educationbaselib.views.tag.TagView;
import com.galdero.lmsy.K12Constants;
import com.galdero.lmsy.AppServer;
import com.galdero.lmsy.TestLooper;
import com.galdero.lmsy.utils.UtilsKt;
import com.galdero.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.yc.lib.api.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/**
 * The library's screens against the stub server (started before the app, so that MyApplication
 * points ApiConfig at it; the seeded data for each test), the NewWish host and a logged-in user's
 * token set as MainActivity does, the area host at the server.
 * The screen is tall enough for the lists to lay out all their rows.
 */
@Config(qualifiers = "h2000dp")
public abstract class LibraryTest {
    protected static final String USER = "a1f0c2d4e6b8a0c2d4e6f8a0b2c4d6e8";
    protected static final String TOKEN = "token-of-the-library-tests";

    protected StubServer server;

    @BeforeClass
    public static void launchServer() throws Exception {
        AppServer.launch();
    }

    @Before
    public void startServer() throws Exception {
        // As utilcode's own start-up provider does in the app (its activity stack then follows this
        // test's application, not an earlier test's).
        Utils.init(RuntimeEnvironment.getApplication());
        server = AppServer.fresh();
        JsonObject session = new JsonObject();
        session.addProperty("token", TOKEN);
        session.addProperty("uuid", USER);
        server.store().insert("sessions", session);
        NewThreeLibUtils.Companion.setNewWishParams(K12Constants.INSTANCE.getAPI_HOST_K12() + "/rest", TOKEN, "1",
                UtilsKt.isNeedHttps());
        NewThreeLibUtils.Companion.setAreaHost("http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        AppServer.end();
    }

    /** Runs the main looper until the condition holds (the server's answers arrive on it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestLooper.waitFor(condition);
    }

    /** Every call asked has been answered, and the answers have reached the main thread. */
    protected static void answersArrive() throws InterruptedException {
        waitFor(() -> callsUnderWay() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int callsUnderWay() {
        OkHttpClient calls = (OkHttpClient) ApiConfig.getInstants().callFactory();
        return calls.dispatcher().runningCallsCount() + calls.dispatcher().queuedCallsCount();
    }

    /** The activity the last startActivity asked for, created and shown. */
    protected static <T extends Activity> T startedActivity(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no " + type.getSimpleName() + " started", intent != null
                && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the visible TextViews and tags under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView || view instanceof TagView) {
            texts.add(text(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Taps the visible text under the view once it shows: the first clickable view holding it gets
     * the click.
     */
    protected static void tap(View root, String text) throws InterruptedException {
        waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // Taps 200 ms apart or closer are taken for one (isFastClick).
        Thread.sleep(250);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((view instanceof TextView || view instanceof TagView) && text(view).equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View view) {
        return view instanceof TagView ? ((TagView) view).getText() : ((TextView) view).getText().toString();
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
