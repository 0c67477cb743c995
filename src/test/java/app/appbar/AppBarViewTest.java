/*
 * Starts the phone sign-in page the way its creator does, then builds the activity from the Intent
 * that start recorded. It checks that the bar sits in the page's content view at the configured
 * height, that its back icon is laid out and visible, and that tapping the icon finishes the page.
 */
package app.appbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config5.GlobalConfig;
import com.dradalio.app.ui.activity.login.CheckPhoneActivity;
import com.dradalio.app.ui.activity.login.CheckPhoneActivityCreator;

/** A page that sets no bar style of its own (the phone sign-in) shows its bar: the back icon above the page. */
@RunWith(RobolectricTestRunner.class)
public class AppBarViewTest {

    @Test
    public void theSignInPageShowsItsBackIconAboveThePage() {
        // Robolectric records the started Intent instead of launching anything, so the next line
        // takes it back and builds the page from it.
        CheckPhoneActivityCreator.create().start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CheckPhoneActivity page = Robolectric.buildActivity(CheckPhoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AppBarView bar = page.getAppBar();
        // The bar is a direct child of the page's content view, not of some inner layout.
        assertSame(page.contentView, bar.getParent());
        int barHeight = GlobalConfig.appBarConfig.bar.height; // the theme's action bar size
        assertTrue(barHeight > 0);
        assertEquals(barHeight, bar.getHeight());
        View back = ((ViewGroup) bar.getStart()).getChildAt(0);
        assertTrue(back.isShown() && back.getHeight() > 0 && back.getWidth() > 0);
        View content = page.contentView.getChildAt(0);
        // The page's first child starts exactly at the bar's height, so the content is placed
        // below the bar and not under it.
        assertEquals(barHeight, content.getTop());

        // The tap alone must finish the page; idling the main looper runs any work the click
        // posted before isFinishing is read.
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
