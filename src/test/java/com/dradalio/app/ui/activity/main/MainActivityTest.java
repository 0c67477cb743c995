package com.dradalio.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import androidx.fragment.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.me.MeFragment;
import app.analytics.MessageFragment;
import app.binding.FrameBinding;
import app.binding.ListPageBinding;
import app.binding.LiveRoomBinding;
import app.binding.MainFragmentBinding;
import app.feature.post.BottomTabFragment;
import app.foryou.ForYouFragment;
import app.status.StatusView;
import app.status.TabManager;
import app.upload2.RouterUtil;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.main.match.MatchActivity;

/** The main screen, signed in, from the launcher: its four tabs, a jump the app routes to it, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs once for the class; MainScreenSteps.startBackend starts a server only while the backend
     * property is unset, so other classes in the same JVM reuse the one already running.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void opensOnRecommendAndEachTabShowsItsOwnPage() throws Exception {
        MainActivity main = MainScreenSteps.signedIn("15551401");
        assertEquals(4, main.binding.tabBar.getChildCount());
        // Before any click the pager sits on index 1, the page the loop below pairs with
        // ForYouFragment.
        assertEquals(1, main.binding.viewPager.getCurrentItem());
        assertEquals(1, tab(main, 1).getStatus());

        // pages and layouts are indexed by tab position: tab 0 holds MessageFragment with a
        // ListPageBinding, tab 1 ForYouFragment with a MainFragmentBinding, and so on.
        List<Class<? extends Fragment>> pages = Arrays.asList(MessageFragment.class, ForYouFragment.class, BottomTabFragment.class, MeFragment.class);
        Class<?>[] layouts = {ListPageBinding.class, MainFragmentBinding.class, FrameBinding.class, LiveRoomBinding.class};
        // The order 0, 2, 3, 1 moves every click away from a different tab and returns to the
        // start tab last; (i + 1) % 4 names the neighbour that must read 0, e.g. tab 0 when i is
        // 3.
        for (int i : new int[] {0, 2, 3, 1}) {
            tab(main, i).performClick();
            // One second of looper time lets the pager settle and the new page reach the resumed
            // state.
            MainScreenSteps.idle(1);
            assertEquals(i, main.binding.viewPager.getCurrentItem());
            assertEquals(i, main.getIndex());
            assertEquals(i, TabManager.currentIndex);
            assertEquals(1, tab(main, i).getStatus());
            assertEquals(0, tab(main, (i + 1) % 4).getStatus());
            Fragment page = MainScreenSteps.page(main, pages.get(i));
            assertTrue(page.isResumed());
            // The layout class's simple name is the failure message, so a miss names the tab whose
            // binding was not found under the page's view.
            assertNotNull(layouts[i].getSimpleName(), MainScreenSteps.binding(page.requireView(), layouts[i]));
        }
    }

    @Test
    public void aRoutedWhoLikesMeJumpOpensTheMatchScreenOnItsSecondPage() throws Exception {
        MainScreenSteps.signedIn("15551402");
        // Robolectric records the Intent RouterUtil starts from the application instead of
        // launching it, so the test reads it back from the application's shadow.
        RouterUtil.INSTANCE.routeUrl(RuntimeEnvironment.getApplication(), "app://open?page=match&index=1");
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("who_like_me", routed.getStringExtra("jumpTo"));
        // Built from the routed Intent, MainActivity acts on jumpTo while it opens: it starts
        // MatchActivity with index 1 and leaves jumpTo as an empty string.
        MainActivity main = MainScreenSteps.open(routed);
        Intent match = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(1, match.getIntExtra("index", 0));
        assertEquals("", main.getJumpTo());
        // No second start follows the first, so the jump ran once.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backWarnsFirstAndLeavesOnASecondPressWithinTwoSeconds() throws Exception {
        MainActivity main = MainScreenSteps.signedIn("15551403");
        pressBack(main);
        assertEquals(main.getString(R.string.h_), MainScreenSteps.toastText());
        assertFalse(main.isFinishing());
        // 2500 ms of looper time is past the two-second window, so the next press counts as a
        // first one again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        pressBack(main); // more than 2 s later: a first press again
        assertFalse(main.isFinishing());
        // 1000 ms after the second press falls inside the window, so the third press finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        pressBack(main);
        MainScreenSteps.idle(1);
        assertTrue(main.isFinishing());
    }

    /** The back key pressed and released, as the window hands it on. */
    private static void pressBack(MainActivity main) {
        // Down and up are both dispatched, as a hardware key produces them; the idle then runs
        // whatever the press handling posted, such as the toast.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StatusView tab(MainActivity main, int index) {
        // The cast expects every child of tabBar to be a StatusView, and index follows the bar's
        // child order, which the tests pair with the pager's pages.
        return (StatusView) main.binding.tabBar.getChildAt(index);
    }
}
