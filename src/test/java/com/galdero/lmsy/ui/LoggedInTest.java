package com.galdero.lmsy.ui;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * A screen test with the seeded user logged in: the stub server runs before the app starts, each
 * test has the seeded data and the user, and ends as a process ends.
 */
public abstract class LoggedInTest {
    protected StubApp app;

    @BeforeClass
    public static void launch() throws Exception {
        StubApp.launch();
    }

    @Before
    public void setUp() throws Exception {
        app = StubApp.start().logIn();
    }

    @After
    public void tearDown() {
        app.stop();
    }
}
