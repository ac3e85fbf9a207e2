/*
 * Runs one scripted walk through the app's start screens under Robolectric and prints what each
 * screen shows instead of asserting. StubApp.launch prepares the stub once for the class. run then
 * starts the app from the manifest's launcher activity, accepts the agreements dialog, pages the
 * guide to its end, fills the login form and waits on the main screen's home tab. StubApp, Start
 * and Screens provide the waits and taps, and texts gathers the visible strings of a view tree for
 * print.
 */
package com.galdero.lmsy.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.GuidePageActivity;
import com.galdero.lmsy.ui.activities.LoginActivity;
import com.galdero.lmsy.ui.activities.MainActivity;
import com.galdero.lmsy.ui.fragments.HomeFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app as a user does, under Robolectric against the stub server (README, "Running the
 * app"): the launcher's screen, the agreements accepted, the guide swiped through, the seeded user
 * logged in with the password; it prints each screen it lands on and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    private static StubApp app;

    @BeforeClass
    public static void launch() throws Exception {
        StubApp.launch();
    }

    @AfterClass
    public static void end() {
        app.stop();
    }

    @Test
    public void run() throws Exception {
        app = StubApp.start();
        // The launcher intent comes from the package manager, so the walk starts from whichever
        // activity the manifest declares as the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        show(splash);
        // The agreements dialog is found by the button it contains, after the splash screen has
        // put it up.
        StubApp.waitFor(() -> Screens.dialogWith(R.id.btnOk) != null);
        Dialog agreements = Screens.dialogWith(R.id.btnOk);
        print("the agreements' dialog", texts(agreements.getWindow().getDecorView()));
        StubApp.tap(agreements.findViewById(R.id.btnOk));
        Start.wait(800);

        GuidePageActivity guide = Start.open(GuidePageActivity.class);
        ViewPager pages = guide.findViewById(R.id.viepager_content);
        print("GuidePageActivity", Collections.singletonList(pages.getAdapter().getCount() + " pictures"));
        // Moves straight to the last guide page before tapping next, as if the user had swiped
        // through.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        StubApp.tap(guide.findViewById(R.id.btn_next));

        LoginActivity login = Start.open(LoginActivity.class);
        show(login);
        StubApp.tap(login.findViewById(R.id.tv_change_login));
        Start.type(login, R.id.edit_phone, StubApp.MOBILE);
        Start.type(login, R.id.edit_pwd, StubApp.PASSWORD);
        StubApp.tap(login.findViewById(R.id.btn_login));

        MainActivity main = Start.open(MainActivity.class);
        // Settle, pause, then settle again, so requests started during the pause are also waited
        // for before the home tab is read.
        Start.settle();
        Start.wait(500);
        Start.settle();
        print("MainActivity, home tab", texts(Start.tab(main, HomeFragment.class)));
    }

    private static void show(Activity screen) {
        print(screen.getClass().getSimpleName(), texts(screen.getWindow().getDecorView()));
    }

    private static void print(String screen, List<String> texts) {
        System.out.println("== " + screen + ": " + String.join(" | ", texts));
    }

    /** The texts shown under the view (visible, not empty), in layout order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible view hides its whole subtree, so none of its children are visited.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so each text stays within its printed row.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        // Children are walked in index order after their parent, which gives layout order, depth
        // first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
