package com.dradalio.app.ui.activity.main;

import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen, signed in, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void opensFromTheLauncherSignedIn() throws Exception {
        MainActivity main = MainScreenSteps.signedIn("15551401");
        assertFalse(main.isFinishing());
    }
}
