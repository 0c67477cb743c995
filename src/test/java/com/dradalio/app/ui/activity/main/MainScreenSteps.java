package com.dradalio.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.storage2.AppSettings;
import backend.BackendServer;
import backend.StandInAccount;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.service.AssistProcessService;
import com.dradalio.app.ui.activity.SplashActivity;

/**
 * A signed-in user on the main screen, as from a phone's launcher: an account at the backend
 * stand-in whose session the app has stored, the launcher's SplashActivity, and MainActivity built
 * from the Intent the splash started. The system's part: binding AssistProcessService hands the
 * real service's binder, as a phone does for a declared service.
 */
public final class MainScreenSteps {

    private MainScreenSteps() {
    }

    /** Starts the backend stand-in once and points the app at it. */
    public static void startBackend() throws Exception {
        if (System.getProperty(NetService.BACKEND_PROPERTY) == null) {
            System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
        }
    }

    /** Signs up phone at the stand-in, stores its session, and opens the main screen from the launcher. */
    public static MainActivity signedIn(String phone) throws Exception {
        startBackend();
        StandInAccount.signIn(phone);
        return launch();
    }

    /** The launcher's SplashActivity with the stored session, then the MainActivity it starts. */
    public static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.INSTANCE.put("app_first_open", false);
        AppSettings.INSTANCE.put("first_show_splash_guide", false);
        bindAssistService(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(1);
        return main;
    }

    /** What a phone's system does for bindService: the declared AssistProcessService's own binder. */
    static void bindAssistService(Application app) {
        Intent intent = new Intent(app, AssistProcessService.class);
        AssistProcessService service = Robolectric.buildService(AssistProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, AssistProcessService.class), service.onBind(intent));
    }

    /** Runs the main looper for seconds of its clock, letting background requests finish. */
    public static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
        return true;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
