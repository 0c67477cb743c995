/*
 * Checks both directions of the cross-process binding under Robolectric. A signed-in main screen
 * must hold the AssistProcessService binder as its link to the web side. A web screen bound to
 * MainProcessService must turn ActivityStack.isBackgrounded on while it is shown, and off once it
 * pauses and stops. Both tests share one backend server, started once for the class; its address
 * reaches the network layer through a system property.
 */
package com.dradalio.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.upload2.ActivityStack;
import backend.BackendServer;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.web.CommonWebActivity;
import com.dradalio.app.ui.activity.web.CommonWebActivityCreator;

/**
 * The two processes' AIDL bridge: the main screen, from the launcher, binds AssistProcessService;
 * the web screen binds MainProcessService.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessServicesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The string BackendServer.start returns is stored under NetService.BACKEND_PROPERTY once
        // for the whole class, before either test runs.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void mainScreenBindsTheAssistProcessService() throws Exception {
        // The last seven digits of System.nanoTime are appended as a number, so each run signs in
        // under a fresh id; a nanoTime ending in 1234567 gives 5551234567, while one ending in
        // 0000042 gives only 55542.
        MainActivity main = MainScreenSteps.signedIn("555" + System.nanoTime() % 10_000_000);
        assertTrue(main.getMainToWebInterface() instanceof AssistProcessService.AssistProcessServiceBinder);
    }

    @Test
    public void webScreenTellsTheMainProcessItsStartAndStop() {
        Application app = RuntimeEnvironment.getApplication();
        // The phone's part: binding the declared service hands over the real service's binder.
        Intent bind = MainProcessServiceCreator.newIntent(app);
        MainProcessService service = Robolectric.buildService(MainProcessService.class, bind).create().get();
        // Robolectric does not route bindService to a running service on its own, so the shadow
        // application is told which component and binder to hand out for this exact Intent; the
        // web screen's bind then reaches this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MainProcessService.class), service.onBind(bind));

        CommonWebActivityCreator.create(BackendServer.baseUrl() + "h5/help").start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CommonWebActivity> web = Robolectric.buildActivity(CommonWebActivity.class, started).setup();
        // Idling runs the work the setup posted, such as the service connection callback, before
        // the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only MainProcessService's on_start and on_stop mark the main process as kept in front by
        // the web screen, and release it.
        assertTrue(ActivityStack.isBackgrounded);
        web.pause().stop();
        // Idled again so that what pause and stop posted has run before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ActivityStack.isBackgrounded);
    }
}
