/*
 * Drives the rate-app dialog on a signed-in main screen under Robolectric. Each test signs in its
 * own number. The prompt helper then sets the stored show-rating flag, posts show_rating_dialog on
 * AppBus, idles, and returns the shown dialog's views as a CardBinding. Each test clicks one of
 * those views. It then reads the next started activity, the latest dialog and the AppSettings
 * storage to see where the click led and what it stored. The backend is started once for the whole
 * class before any test signs in.
 */
package app.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.binding.CardBinding;
import app.bus.AppBus;
import app.storage2.AppSettings;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.setting.FeedbackActivity;

/**
 * The rate-app prompt: the show_rating_dialog event (posted with the stored flag, as a chat page
 * does when it closes after the user wrote) opens it on the main screen; rating leads to the store,
 * a complaint to feedback, thanks only closes it; once closed it does not come back on the next resume.
 */
@RunWith(RobolectricTestRunner.class)
public class RateAppDialogTest {

    /**
     * MainScreenSteps.signedIn and the dialog's flow depend on the backend, so it is started once
     * before any test in the class runs.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void theRatingEventOpensThePromptAndRatingOpensTheStorePage() throws Exception {
        MainActivity main = MainScreenSteps.signedIn("15552001");
        Application app = RuntimeEnvironment.getApplication();
        // Registers an activity that handles market: links, so the rating click resolves to the
        // store package rather than to the web page the second test expects.
        installStoreApp();
        CardBinding views = prompt();

        views.actionView.performClick();
        // Idling runs the work the click posted, so the started intent and the dismissed dialog
        // can be read afterwards.
        MainScreenSteps.idle(1);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The lookup defaults to true, so this passes only if false was actually stored;
        // last_rating_time must also hold a positive stored time.
        assertFalse(AppSettings.INSTANCE.getStorage().getBoolean("show_rating_dialog", true));
        assertTrue(AppSettings.INSTANCE.getStorage().getLong("last_rating_time", 0L) > 0);

        // Closed: the next resume of the main screen does not open it again.
        Dialog closed = ShadowDialog.getLatestDialog();
        // Pausing and resuming the main screen must not raise a new dialog: the latest dialog
        // stays the closed one, and the main activity starts nothing.
        MainScreenSteps.controller.pause().resume();
        assertEquals(closed, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutTheStoreAppRatingOpensTheStoresWebPage() throws Exception {
        MainScreenSteps.signedIn("15552004");
        Application app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Only a browser activity for https VIEW intents is registered, with no market: handler,
        // so the click must open the web store URL with no package set.
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);

        prompt().actionView.performClick();
        MainScreenSteps.idle(1);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page opened", page);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), page.getDataString());
        assertNull(page.getPackage());
    }

    @Test
    public void aComplaintOpensFeedbackAndThanksOnlyCloses() throws Exception {
        MainScreenSteps.signedIn("15552002");
        // subtitleView is the complaint action: it starts FeedbackActivity and dismisses the
        // dialog.
        prompt().subtitleView.performClick();
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Dialog first = ShadowDialog.getLatestDialog();
        // A second prompt builds a new dialog, which assertNotSame confirms. Clicking titleView,
        // the thanks action, only dismisses it and starts no activity.
        prompt().titleView.performClick();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theEventAloneOpensNothingWithoutTheStoredFlag() throws Exception {
        MainScreenSteps.signedIn("15552003");
        Dialog before = ShadowDialog.getLatestDialog();
        // With the flag stored as false, the event on its own must leave the latest dialog
        // unchanged.
        AppSettings.INSTANCE.setShowRating(false);
        AppBus.INSTANCE.post("show_rating_dialog", null);
        MainScreenSteps.idle(1);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** What a chat page does when it closes after the user wrote: the stored flag, then the event. */
    private static CardBinding prompt() {
        // The flag is set before posting because the last test shows that the event without it
        // opens nothing.
        AppSettings.INSTANCE.setShowRating(true);
        AppBus.INSTANCE.post("show_rating_dialog", null);
        MainScreenSteps.idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The binding is looked up from this dialog window's decor view, so the returned views
        // belong to the dialog just shown.
        return MainScreenSteps.binding(dialog.getWindow().getDecorView(), CardBinding.class);
    }

    /** The phone's Play Store app, which opens market:// links. */
    private static void installStoreApp() {
        // The filter matches VIEW intents with category DEFAULT and the market scheme, the kind of
        // intent the rating click starts.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        packages.addIntentFilterForActivity(store, filter);
    }
}
