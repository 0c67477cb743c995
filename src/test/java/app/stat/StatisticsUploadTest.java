package app.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage2.AppSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.upload2.EventReporter;
import backend.BackendServer;
import backend.StandInAccount;
import backend.StartEndpoints;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.statistics.db.StatisticsDataBase;
import com.dradalio.app.ui.activity.SplashActivity;

/**
 * Events and statistics: what the app's screens report is kept in the statistics database, sent
 * in batches to the backend's statistics endpoint (api/log/addlogs) once someone is signed in, kept
 * and sent again when the backend fails, and events of another process come in through the
 * StatisticsProvider. Firebase Analytics gets each event too (its stand-in keeps them).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    /** Lets the fake clock run (the analytics thread's delayed saves and flushes) until done. */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    private static boolean uploaded(String action) {
        return StartEndpoints.uploadedEvents().stream().anyMatch(e -> action.equals(e.get("action")));
    }

    private static int stored() {
        return StatisticsDataBase.Companion.getInstance().statisticsDao().getCount();
    }

    @Test
    public void firstOpenEventFromTheSplashIsBatchedAndSent() throws Exception {
        StandInAccount.signIn("12025550101");
        AppSettings.INSTANCE.remove("app_first_open");
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, main).setup();

        assertTrue(waitFor(() -> uploaded("basis_first_open")));
        Map<String, String> event = StartEndpoints.uploadedEvents().stream()
                .filter(e -> "basis_first_open".equals(e.get("action"))).findFirst().get();
        assertEquals("user", event.get("user_type"));
        assertTrue(event.containsKey("sim"));
        assertTrue(waitFor(() -> stored() == 0));
        // Firebase Analytics gets the event with the screen's own params only.
        FirebaseAnalytics.Event logged = FirebaseAnalytics.getInstance(app).getLoggedEvents().stream()
                .filter(e -> "basis_first_open".equals(e.name)).findFirst().get();
        assertTrue(logged.params.containsKey("sim"));
        assertFalse(logged.params.containsKey("user_type"));
    }

    @Test
    public void batchIsKeptWhileTheBackendFailsAndSentAgain() throws Exception {
        StandInAccount.signIn("12025550102");
        BackendServer.Endpoint upload = BackendServer.endpoint("api/log/addlogs");
        BackendServer.route("api/log/addlogs", (request, store) -> BackendServer.Reply.fail(0, "unavailable"));
        try {
            EventReporter.instance.report("stat_retry_probe", true);
            assertTrue(waitFor(() -> stored() > 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(uploaded("stat_retry_probe"));
            assertTrue(stored() > 0);
        } finally {
            BackendServer.route("api/log/addlogs", upload);
        }
        // The failed send scheduled a flush after the configured delay: the kept batch goes out.
        assertTrue(waitFor(() -> uploaded("stat_retry_probe")));
    }

    @Test
    public void eventOfAnotherProcessArrivesThroughTheProvider() throws Exception {
        StandInAccount.signIn("12025550103");
        HashMap<String, String> log = new HashMap<>();
        log.put("action", "assist_process_event");
        log.put("KEY_LOG_PRIORITY", "1");
        // What AnalyticsHandler does in a process other than the provider's.
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(StatisticsIpcHelper.INSTANCE.getAddLogUri(), StatisticsIpcHelper.INSTANCE.toContentValues(log));
        assertTrue(waitFor(() -> uploaded("assist_process_event")));
    }
}
