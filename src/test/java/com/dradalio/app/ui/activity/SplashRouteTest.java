/*
 * Launches the app as the launcher would and checks where SplashActivity sends the user for each
 * stored state. launch resolves the manifest's launcher activity and builds it. It then advances
 * the main looper two seconds, asserts the splash finished and returns the next started Intent.
 * Before launching, each test sets the two intro flags in AppSettings and the UserSession that
 * decide the route.
 */
package com.dradalio.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session3.SessionCleaner;
import app.storage2.AppSettings;
import app.storage2.UserSession;
import backend.BackendServer;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.login.LoginHomeActivity;
import com.dradalio.app.ui.activity.main.MainActivity;

/** The launcher's three routes: first open, stored session, nobody signed in. */
@RunWith(RobolectricTestRunner.class)
public class SplashRouteTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Set once before all three tests, so each launch uses the same backend address.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    /** Launches the manifest's launcher activity and returns the screen it starts. */
    private static Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Empties the started-activity queue, so the Intent returned is the one the splash
        // started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the set-up started
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity answering MAIN with LAUNCHER in this package must be SplashActivity,
        // which ties the test to the manifest's entry point.
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
        assertEquals(SplashActivity.class.getName(), launcher.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                main.setClassName(launcher.packageName, launcher.name)).setup().get();
        // Two seconds of looper time cover the splash's delay before it routes and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static void introSeen() {
        // With both flags false, only the stored session decides the route.
        AppSettings.INSTANCE.put("app_first_open", false);
        AppSettings.INSTANCE.put("first_show_splash_guide", false);
    }

    @Test
    public void firstOpenGoesToIntroduceUntilTheIntroIsSeen() {
        AppSettings.INSTANCE.remove("app_first_open");
        AppSettings.INSTANCE.remove("first_show_splash_guide");
        assertEquals(IntroduceActivity.class.getName(), launch().getComponent().getClassName());
        // The first launch sets app_first_open to false; reading with the default true makes a
        // missing key fail.
        assertFalse(AppSettings.INSTANCE.getStorage().getBoolean("app_first_open", true));
        // Not the first open any more, but the intro was never shown: the intro again.
        assertEquals(IntroduceActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void storedSessionGoesThroughStartupCheckerToMain() {
        introSeen();
        UserInfo user = new UserInfo();
        user.setUid("10001");
        // Only the uid is set, and that is enough for the launch to take the stored-session route.
        UserSession.INSTANCE.saveUser(user, false);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void nobodySignedInGoesToLoginHome() {
        introSeen();
        // Logout clears any user an earlier test saved, so the route falls to login.
        SessionCleaner.logout();
        assertEquals(LoginHomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}
