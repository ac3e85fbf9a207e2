package com.galdero.lmsy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galdero.lmsy.R;
import com.galdero.lmsy.ui.activities.SettingActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app asks the server for its newest release as it starts, and starts Bugly's upgrade
 * (Beta) when that one is newer than the app (3.3.2 against 3.3.1 in the seed); the settings'
 * version row starts it when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /** Bugly's upgrade checks started, each marked manual (true) or automatic. */
    static final List<Boolean> CHECKS = new ArrayList<>();
    private StubApp app;

    @BeforeClass
    public static void launch() throws Exception {
        StubApp.launch();
        Beta.upgradeStateListener = new Checks();
    }

    @AfterClass
    public static void stopListening() {
        Beta.upgradeStateListener = null;
    }

    @Before
    public void setUp() throws Exception {
        app = StubApp.start();
    }

    @After
    public void tearDown() {
        app.stop();
        CHECKS.clear();
    }

    @Test
    public void aNewerReleaseStartsTheUpgradeAtStart() throws Exception {
        StubApp.waitFor(() -> CHECKS.contains(true));
    }

    @Test
    public void theSettingsVersionRowChecksWhenTapped() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView version = settings.findViewById(R.id.tv_check_version_tips);
        assertEquals("当前版本V3.3.1", version.getText().toString());
        StubApp.waitFor(() -> CHECKS.contains(true));
        CHECKS.clear();

        StubApp.tap(version);
        assertTrue(CHECKS.contains(true));
    }

    /** Records the checks Bugly starts (its listener is told as one begins). */
    static final class Checks implements UpgradeStateListener {
        @Override
        public void onUpgrading(boolean manual) {
            CHECKS.add(manual);
        }

        @Override
        public void onUpgradeFailed(boolean manual) {
        }

        @Override
        public void onUpgradeSuccess(boolean manual) {
        }

        @Override
        public void onUpgradeNoVersion(boolean manual) {
        }

        @Override
        public void onDownloadCompleted(boolean manual) {
        }
    }
}
