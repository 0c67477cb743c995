/*
 * Plays a call from the host's side: a HostPhone caller rings the signed-in host, and the host
 * answers on the ringing screen and then hangs up. The summary screen that the hang-up starts is
 * then built and checked against the backend's charge and points.
 */
package com.dradalio.app.ui.activity.call;

import static org.junit.Assert.*;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.CallViewBinding;
import app.binding.IncomingCallBinding;
import app.storage2.UserSession;
import backend.HostPhone;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/** A host's call ends, and the call tick's close opens the host's summary of the call. */
@RunWith(RobolectricTestRunner.class)
public class CallEndInfoActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void theHostsHangUpOpensTheSummaryOfPointsEarned() throws Exception {
        HostPhone caller = HostPhone.register("15552501");
        // The two accounts differ in chat_getpoint, 0 for the caller and 1 for the signed-in host.
        UserEndpoints.user(caller.uid()).put("chat_getpoint", 0);
        UserEndpoints.user(caller.uid()).put("coin", "200");
        UserInfo host = StandInAccount.signIn("15552502");
        UserEndpoints.user(host.getUid()).put("chat_getpoint", 1);
        // The flag is also set on the local user and saved to the session, so the app's local copy
        // agrees with the backend's.
        host.setChatGetPoint(1);
        UserSession.INSTANCE.saveUser(host, true);
        CallSteps.mainScreen();
        JsonObject placed = caller.call(host.getUid());
        IncomingCallActivity ringing = IncomingCallActivityTest.ring(caller, placed);
        CallSteps.grantCameraAndMicrophone();
        CallSteps.binding(ringing.getWindow().getDecorView(), IncomingCallBinding.class).answerText.performClick();
        CallActivity call = Robolectric.buildActivity(CallActivity.class, CallSteps.nextStarted()).setup().get();
        CallSteps.idle(1500);

        CallSteps.binding(call.getWindow().getDecorView(), CallViewBinding.class).hangupButton.performClick();
        Intent summary = CallSteps.nextStarted();

        assertEquals(CallEndInfoActivity.class.getName(), summary.getComponent().getClassName());
        CallEndInfoActivity end = Robolectric.buildActivity(CallEndInfoActivity.class, summary).setup().get();
        // The worked numbers: the caller's 200 coins drop to 160, and the 40 taken appear as the
        // host's 40 points and at the end of the summary's point text.
        assertTrue(end.getPoint().toString().endsWith("40"));
        assertEquals("40", UserEndpoints.user(host.getUid()).get("point"));
        assertEquals("160", UserEndpoints.user(caller.uid()).get("coin"));
    }
}
