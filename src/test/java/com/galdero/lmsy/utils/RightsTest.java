package com.galdero.lmsy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galdero.lmsy.AppServer;
import com.galdero.lmsy.data.RightFeature;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The paid-feature checks the screens rest on: a feature opens only on a right the server grants,
 * the rights kept for the screens go with the user at log out, and the tips of counted rights.
 */
@RunWith(RobolectricTestRunner.class)
public class RightsTest {
    private static final List<RightFeature> RIGHTS = Arrays.asList(
            new RightFeature("1", 7, "vocation", "3", "1", 1, 0),
            new RightFeature("2", 7, "orientation", "3", "2", 0, 0));

    /** MyApplication asks the stub server for the app's version as it starts. */
    @BeforeClass
    public static void launch() throws Exception {
        AppServer.launch();
    }

    @Test
    public void onlyAGrantedRightOfTheKeyPasses() {
        assertTrue(UtilsKt.checkRightFeature(RIGHTS, "vocation"));
        assertFalse(UtilsKt.checkRightFeature(RIGHTS, "orientation"));
        assertFalse(UtilsKt.checkRightFeature(RIGHTS, "wish"));
        assertFalse(UtilsKt.isCheckFeature(null));
        assertEquals("orientation", UtilsKt.getRightFeature(RIGHTS, "orientation").getKey());
        assertNull(UtilsKt.getRightFeature(RIGHTS, "wish"));
    }

    @Test
    public void keptRightsGoWithTheUserAtLogOut() {
        assertNull(UtilsKt.getRightFeature());
        UtilsKt.saveRightsFeature(RIGHTS);
        assertEquals(RIGHTS, UtilsKt.getRightFeature());
        assertEquals(RIGHTS, UtilsKt.savedRightFeature());

        UtilsKt.removeUserInfoAction();
        assertNull(UtilsKt.getRightFeature());
    }

    @Test
    public void onlyCountedRightsTellWhatIsLeft() {
        assertEquals("限时免费", UtilsKt.getRightLeftTips(1, 1, 0));
        assertEquals("不限次数", UtilsKt.getRightLeftTips(2, 0, 0));
        assertEquals("剩余2次", UtilsKt.getRightLeftTips(2, 1, 2));
        assertEquals("您还可解锁0次", UtilsKt.getRightLeftTipsForEvalution(2, 1, null));
    }
}
