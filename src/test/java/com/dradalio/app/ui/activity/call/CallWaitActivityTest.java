/*
 * Sets up a signed-in host with one missed call and an open long connection, then puts it online
 * through the app's own UserApi flow. It opens the waiting room from the Intent its creator starts
 * and checks the counters and the on_show flag before and after leaving.
 */
package com.dradalio.app.ui.activity.call;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiServiceFactory;
import app.call.livechat.CallTimerViewModel;
import app.net.service.UserApi;
import backend.HostPhone;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/**
 * The host's waiting room, opened as the im tab opens it once the host is online
 * (RequestPermissionsThenGoOnline's on_show, then StartCallWaitPageOnCheck's Intent): the camera
 * preview, the time online and the calls answered and missed; leaving it takes the host offline.
 */
@RunWith(RobolectricTestRunner.class)
public class CallWaitActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void showsTheHostsOnlineRecordAndLeavingTakesTheHostOffline() throws Exception {
        UserInfo host = StandInAccount.signIn("15552601");
        UserEndpoints.user(host.getUid()).put("chat_getpoint", 1);
        HostPhone missed = HostPhone.register("15552602");
        // A second account calls the host and hangs up without an answer; this is the one missed
        // call counted below.
        missed.hangUp(missed.call(host.getUid()).get("sid").getAsString());
        MainActivity main = CallSteps.mainScreen();
        CallSteps.grantCameraAndMicrophone();
        // first waits for the request flow's first value, so the online switch has reached the
        // backend before the waiting room opens.
        CallSteps.first(ApiServiceFactory.create(UserApi.class).setOnShow("oper", "1"));

        CallWaitActivityCreator.create().start(main);
        Intent intent = CallSteps.nextStarted();
        CallWaitActivity wait = Robolectric.buildActivity(CallWaitActivity.class, intent).setup().get();
        CallSteps.idle(1500);

        assertEquals("1", UserEndpoints.user(host.getUid()).get("on_show"));
        CallTimerViewModel online = (CallTimerViewModel) wait.viewModel;
        // The host answered none and missed one, the call seeded above.
        assertEquals("0", online.hadVideoTimes.getValue());
        assertEquals("1", online.missVideoTimes.getValue());
        // finishAndEndOnshow is the leaving path checked; a second of phone time lets its offline
        // request reach the backend.
        wait.finishAndEndOnshow();
        CallSteps.idle(1000);
        assertEquals("0", UserEndpoints.user(host.getUid()).get("on_show"));
    }
}
