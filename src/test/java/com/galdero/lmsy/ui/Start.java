package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.MainActivity;
import com.yc.lib.api.ApiConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.OkHttpClient;

/**
 * What the start tests do as a user and see of the app: typing, the next screen the app opens,
 * time passing on the main thread, a pick in the app's single-choice sheet, a toast.
 */
final class Start {
    private Start() {
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits until no call to the server is under way and its answer has reached the app. */
    static void settle() throws InterruptedException {
        OkHttpClient client = (OkHttpClient) ApiConfig.getInstants().callFactory();
        do {
            StubApp.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() > 0);
    }

    /** Lets time pass on the main thread (the app's delayed work runs). */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen the app started, once it has: it must be of this class. */
    static Intent started(Class<? extends Activity> screen) throws InterruptedException {
        StubApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = Screens.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next screen the app started, which must be of this class. */
    static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        return Screens.open(screen, started(screen));
    }

    /** In the single-choice sheet that shows, taps the row of this text, then "确定". */
    static void choose(String text) throws InterruptedException {
        Dialog sheet = Screens.dialogWith(R.id.recy_list);
        assertNotNull("no choice shown", sheet);
        RecyclerView list = sheet.findViewById(R.id.recy_list);
        int row = Screens.rowWithText(list, R.id.tv_address, text);
        StubApp.tap(Screens.row(list, row));
        StubApp.tap(sheet.findViewById(R.id.tv_sure));
    }

    /** Waits for a toast of this text (utilcode's toasts show their text in a view of their own). */
    static void waitForToast(String text) throws InterruptedException {
        StubApp.waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && (text.equals(ShadowToast.getTextOfLatestToast()) || toast.getView() != null
                    && Screens.all(toast.getView(), TextView.class).stream()
                    .anyMatch(view -> text.contentEquals(view.getText())));
        });
    }

    /** The agreements accepted once and the guide seen, as on every start after the first. */
    static void startedBefore() {
        SPUtils.getInstance().put("service_version", "1.1");
        SPUtils.getInstance().put("privacy_version", "1.0");
        SPUtils.getInstance().put("firstToGuidePage", "1");
    }

    /** The view of the main screen's tab (its fragment), to look its views up in. */
    static View tab(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** The main screen as the log in screens open it (the user is logged in). */
    static MainActivity main() {
        return Screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }
}
