/*
 * Runs the intro screen from two starting points. On a fresh install, SplashActivity must route to
 * IntroduceActivity, and two button clicks must lead on to LoginHomeActivity. With a stored user,
 * the last click must open MainActivity while the intro stays open. The tests find the screen's
 * data binding by walking the view tree for a tagged view. They wait for images that load late by
 * idling the main looper in 100 ms steps, and they sleep past the button's click debounce between
 * clicks. Started-activity queues are drained first, so each check reads only what its own step
 * started.
 */
package com.dradalio.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.IntroduceBinding;
import app.storage2.AppSettings;
import app.session3.SessionCleaner;
import app.storage2.UserSession;
import com.dradalio.app.model.UserInfo;
import backend.BackendServer;
import com.dradalio.app.R;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.login.LoginHomeActivity;
import com.dradalio.app.ui.activity.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Set once before both tests, so every screen they build uses the same backend address.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    /** A fresh install: the launcher's SplashActivity routes to the intro; two clicks lead to login. */
    @Test
    public void freshInstallShowsBothPagesThenLogin() throws Exception {
        // the stores of a fresh install (the stores outlive one test in this process)
        AppSettings.INSTANCE.remove("app_first_open");
        AppSettings.INSTANCE.remove("first_show_splash_guide");
        // Logging out clears any user a previous test left, so no stored session changes the
        // route.
        SessionCleaner.logout();
        // Empties the started-activity queue, so the next getNextStartedActivity returns what the
        // splash starts.
        drainStarted();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Two seconds of looper time cover any delay the splash waits before it routes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntroduceActivity.class.getName(), next.getComponent().getClassName());

        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class, next).setup().get();
        // Opening the intro already records it as shown; reading with the default true makes a
        // missing key fail the check.
        assertFalse(AppSettings.INSTANCE.getStorage().getBoolean("first_show_splash_guide", true));
        LinearLayout dots = intro.findViewById(R.id.ob);
        // One dot per page: two pages, with the first dot selected on open.
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        IntroduceBinding binding = binding(intro);
        // Both page images arrive late, so the click waits until each ImageView has a drawable.
        assertTrue(waitFor(() -> binding.firstImage.getDrawable() != null && binding.secondImage.getDrawable() != null));
        Drawable firstPageImage = binding.firstImage.getDrawable();
        View nextButton = binding.nextButton;
        nextButton.performClick();
        // Reference inequality with the saved drawable is the sign that the first image view now
        // shows the second page's picture.
        assertTrue(waitFor(() -> binding.firstImage.getDrawable() != null && binding.firstImage.getDrawable() != firstPageImage));
        assertEquals(1, (int) intro.currentPage.getIntValue());
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());

        // The second click must come more than 500 ms after the first, or the button drops it.
        waitOutDebounce();
        nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the intro's own shadow, since the intro is the one that starts login.
        Intent login = shadowOf(intro).getNextStartedActivity();
        assertEquals(LoginHomeActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    /** With a stored user id the last page goes through the startup checks and the intro stays. */
    @Test
    public void signedInUserLeavesThroughStartupChecks() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid("10001");
        // Saved before the screen is built, so the last page already sees a user with a uid.
        UserSession.INSTANCE.saveUser(user, false);
        drainStarted();
        try {
            Intent intent = IntroduceActivityCreator.newIntent(RuntimeEnvironment.getApplication());
            IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class, intent).setup().get();
            View nextButton = binding(intro).nextButton;
            nextButton.performClick();
            // Idling after the first click lets the page change finish before the debounce wait.
            shadowOf(Looper.getMainLooper()).idle();
            waitOutDebounce();
            nextButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A null here fails clearly before the component name is read.
            assertNotNull(started);
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertFalse(intro.isFinishing());
        } finally {
            // Logging out in finally keeps the saved user from reaching later tests even when an
            // assertion fails.
            SessionCleaner.logout();
        }
    }

    /** Idles the main looper until the condition holds, for at most 5 s of wall clock. */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round gives 100 ms of looper time and then a 100 ms sleep, so 50 rounds come to
        // about 5 s of each before the method returns false.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            // The sleep gives work off the main looper real time to finish between checks.
            Thread.sleep(100);
        }
        return false;
    }

    /** The button takes no click within 500 ms (wall clock) of the one before. */
    private static void waitOutDebounce() throws InterruptedException {
        // 600 ms clears the 500 ms window with 100 ms to spare.
        Thread.sleep(600);
    }

    private static void drainStarted() {
        // Each call pops one queued Intent; the loop ends on the first null, when the queue is
        // empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the set-up started
        }
    }

    private static IntroduceBinding binding(Activity activity) {
        // The search starts at the decor view, so the binding is found wherever the layout puts
        // its root.
        IntroduceBinding found = find(activity.getWindow().getDecorView());
        assertNotNull(found);
        return found;
    }

    private static IntroduceBinding find(View view) {
        // The binding is kept as the R.id.gr tag on a view; the first tagged view in depth-first
        // order wins.
        if (view.getTag(R.id.gr) instanceof IntroduceBinding) {
            return (IntroduceBinding) view.getTag(R.id.gr);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                IntroduceBinding found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in this subtree carries the tag; binding turns that into a failed
        // assertion.
        return null;
    }
}
