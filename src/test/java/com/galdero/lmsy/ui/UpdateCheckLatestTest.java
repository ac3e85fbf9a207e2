package com.galdero.lmsy.ui;

import static org.junit.Assert.assertTrue;

import com.galdero.lmsy.AppServer;
import com.google.gson.JsonObject;
import com.tencent.bugly.beta.Beta;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The update check's rule: when the server's newest release is the app's own (3.3.1),
 * nothing is started. The server holds no newer release from before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckLatestTest {
    private StubApp app;

    @BeforeClass
    public static void launch() throws Exception {
        StubApp.launch();
        for (JsonObject release : AppServer.launch().store().where("versions", "version", "332")) {
            AppServer.launch().store().remove("versions", release);
        }
        Beta.upgradeStateListener = new UpdateCheckTest.Checks();
    }

    @AfterClass
    public static void stopListening() {
        Beta.upgradeStateListener = null;
    }

    @Before
    public void setUp() throws Exception {
        // the app's own start: its check is answered before the test's data is set
        Start.settle();
        app = StubApp.start();
    }

    @After
    public void tearDown() {
        app.stop();
        UpdateCheckTest.CHECKS.clear();
    }

    @Test
    public void theAppsOwnReleaseStartsNoUpgrade() {
        assertTrue(UpdateCheckTest.CHECKS.isEmpty());
    }
}
