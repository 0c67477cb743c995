package com.dradalio.app.ui.activity.call;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;


import app.storage2.UserSession;
import com.dradalio.app.service.LongConnService;
import com.dradalio.app.ui.activity.main.im.ImSteps;
import io.rong.imlib.RongIMClient;
import com.dradalio.app.websocket.data.AliveStatus;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** Test steps shared by the call tests: the phone's clock and permissions, the app's next screen. */
public final class CallSteps {
    /** The long connection the last main screen ran (a test's application does not outlive it). */
    private static ServiceController<LongConnService> running;

    private CallSteps() {
    }

    /**
     * The main screen of a signed-in user, with the long connection it starts running: the system's
     * part, binding the declared LongConnService and running the Intent the app started it with.
     */
    public static MainActivity mainScreen() throws Exception {
        if (running != null) {
            running.destroy();
            MainScreenSteps.await(() -> LongConnService.getConnector().getAliveStatus() != AliveStatus.Ready);
        }
        ServiceController<LongConnService> service = ImSteps.longConnection();
        if (!MainScreenSteps.await(() -> LongConnService.getConnector().getAliveStatus() == AliveStatus.Ready)) {
            throw new IllegalStateException("the long connection did not open");
        }
        running = service;
        return MainScreenSteps.launch();
    }

    /** The signed-in user's IM session, as the app opens it (another user's session is closed first). */
    public static void imSession() {
        if (!UserSession.INSTANCE.getUserId().equals(RongIMClient.getInstance().getCurrentUserId())) {
            RongIMClient.getInstance().logout();
            ImSteps.connectIm();
        }
    }

    /** What the call asks for: the camera and microphone, and the phone state (a ringing phone ends it). */
    public static void grantCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Lets ms of the phone's time pass (the backend stand-in answers in real time meanwhile). */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(15);
        }
    }

    /** The next screen the app starts within five seconds, or null. */
    public static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            idle(100);
        }
        return null;
    }

    /** The first value of one of the app's request flows. */
    public static <T> T first(Flow<T> flow) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FlowKt.first(flow, continuation));
    }

    /** The data binding of type kind whose root is view or a view under it. */
    public static <T> T binding(View view, Class<T> kind) {
        return MainScreenSteps.binding(view, kind);
    }
}
