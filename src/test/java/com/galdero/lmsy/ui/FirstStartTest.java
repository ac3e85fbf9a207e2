/*
 * Runs the splash screen on a first start, with StubApp.launch run once for the class and a stub
 * server started before and stopped after each test. The splash shows a version label and, once
 * the server answers, an agreements dialog. Accepting stores the agreed versions in SPUtils and,
 * after a delay, hands over to a four-page guide. The guide's next button appears on the last
 * page, records the guide as seen and opens log in. Declining finishes the splash, starts nothing
 * and stores no version, so a new splash asks again.
 */
package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.GuidePageActivity;
import com.galdero.lmsy.ui.activities.LoginActivity;
import com.galdero.lmsy.ui.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first start from the launcher. The agreements are asked for (accepted or
 * declined), then the guide shows once and leads to logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    private StubApp app;

    @BeforeClass
    public static void launch() throws Exception {
        StubApp.launch();
    }

    @Before
    public void setUp() throws Exception {
        app = StubApp.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void acceptingTheAgreementsOpensTheGuideWhichLeadsToLoggingIn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The version label is checked before the dialog, which only appears after the server
        // answers.
        assertEquals("V3.3.1", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        Dialog agreements = agreements();
        assertEquals("请阅读并同意《用户服务协议》和《隐私政策》后开始使用。",
                ((TextView) agreements.findViewById(R.id.tv_message)).getText().toString());

        StubApp.tap(agreements.findViewById(R.id.btnOk));
        // Accepting stores each agreement's version, 1.1 for the service agreement and 1.0 for
        // privacy; the declining test expects the service version to stay empty.
        assertEquals("1.1", SPUtils.getInstance().getString("service_version"));
        assertEquals("1.0", SPUtils.getInstance().getString("privacy_version"));
        // Start.wait(800) gives the splash's delayed hand-over time to run before the test checks
        // that the splash has finished.
        Start.wait(800);
        assertTrue(splash.isFinishing());

        GuidePageActivity guide = Start.open(GuidePageActivity.class);
        ViewPager pages = guide.findViewById(R.id.viepager_content);
        View next = guide.findViewById(R.id.btn_next);
        assertEquals(4, pages.getAdapter().getCount());
        // The next button is hidden on the first page and shows once the pager reaches index 3 of
        // 4; the loop steps through pages 1 to 3 in order rather than jumping straight to the last
        // one.
        assertEquals(View.GONE, next.getVisibility());
        for (int page = 1; page < 4; page++) {
            pages.setCurrentItem(page);
        }
        assertEquals(View.VISIBLE, next.getVisibility());
        StubApp.tap(next);

        // Tapping next records the guide as seen, stored as firstToGuidePage "1".
        assertEquals("1", SPUtils.getInstance().getString("firstToGuidePage"));
        Start.open(LoginActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void decliningTheAgreementsLeavesTheAppAndAsksAgainNextTime() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubApp.tap(agreements().findViewById(R.id.btnCancel));

        assertTrue(splash.isFinishing());
        Start.wait(800);
        // After the same wait the accept path uses, no activity has been started, so declining
        // really leaves the app.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", SPUtils.getInstance().getString("service_version"));

        // A second splash built after declining must show the dialog again; agreements() waits for
        // it to appear.
        Robolectric.buildActivity(SplashActivity.class).setup();
        agreements();
    }

    /** The agreements' dialog, once the server has told the splash they are to be accepted. */
    private static Dialog agreements() throws InterruptedException {
        // The dialog is looked up twice: once inside the wait, then again to return it.
        StubApp.waitFor(() -> Screens.dialogWith(R.id.btnOk) != null);
        return Screens.dialogWith(R.id.btnOk);
    }
}
