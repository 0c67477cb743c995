package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.page.UpdateDialog;
import backend.ConfigEndpoints;
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager;
import com.dradalio.app.ui.activity.setting.AboutActivity;
import com.dradalio.app.ui.activity.setting.AboutActivityCreator;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/**
 * The update check that the main screen (BaseHomeActivity) makes: a newer release at the backend
 * shows UpdateDialog once a day, and its button opens the store; the about screen's button asks
 * again; the installed version shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    /** The phone has the Play Store (the host's part), and the app's config holds the release. */
    private static void releaseAtBackend(long versionCode) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        // The store alone, without Play services: their advertising-id service does not bind.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ConfigEndpoints.publishVersion(versionCode, "1." + versionCode, "New version", "Faster calls", false);
        ConfigManager.INSTANCE.fetchConfig();
        assertTrue(MainScreenSteps.await(() ->
                new UpdateConfig().getTimestamp() == versionCode && ConfigManager.INSTANCE.getPendingFetch() == null));
    }

    private static UpdateDialog shownDialog() {
        return (UpdateDialog) app.upload2.EventSetHolder.entryKeys.stream()
                .filter(UpdateDialog.class::isInstance).findFirst().orElse(null);
    }

    @Test
    public void newerVersionShowsTheDialogOnceADayAndItsButtonOpensTheStore() throws Exception {
        releaseAtBackend(2);
        MainActivity main = MainScreenSteps.signedIn("12025550111");
        UpdateDialog dialog = shownDialog();
        assertNotNull(dialog);
        assertEquals("1.2", dialog.getInfoState().getValue());

        dialog.getConfirmClick().clickListener.invoke(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent store = null;
        for (int i = 0; i < 50 && store == null; i++) {
            MainScreenSteps.idle(0);
            store = shadowOf(app).getNextStartedActivity();
            if (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) {
                store = null;
            }
            Thread.sleep(20);
        }
        assertNotNull(store);
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?referrer=app&id=" + app.getPackageName(), store.getDataString());

        // The same day, the main screen again: no second prompt.
        dialog.dismiss();
        main.finish();
        MainScreenSteps.launch();
        assertEquals(null, shownDialog());

        // The about screen's check-update button asks again, whatever the day.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, AboutActivityCreator.newIntent(app)).setup().get();
        about.checkUpdateClick.clickListener.invoke(null);
        MainScreenSteps.idle(1);
        assertNotNull(shownDialog());
        assertEquals("about", shownDialog().getReferer());
    }

    @Test
    public void installedVersionShowsNothing() throws Exception {
        releaseAtBackend(1);
        MainScreenSteps.signedIn("12025550112");
        assertFalse(new UpdateChecker(true).isAvailable(RuntimeEnvironment.getApplication()));
        assertEquals(null, shownDialog());
    }
}
