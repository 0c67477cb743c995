/*
 * Places 1:1 calls from one caller number to a fresh host in each test and checks how each call
 * ends. The calls end for lack of coins before starting, for an unpaid later minute, at a host's
 * interview cut-off, on ring time-out, on a decline sent over the IM, and on an incoming phone
 * call. The map from CallEndpoints.call is changed both by the test and by the backend, so its
 * later reads show the call's end.
 */
package com.dradalio.app.ui.activity.call;

import static org.junit.Assert.*;

import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.storage2.UserSession;
import backend.CallEndpoints;
import com.dradalio.app.call.CallMsgHelper;
import com.dradalio.app.model.im.CallContent;
import com.dradalio.app.model.im.VideoCallMsg;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import backend.HostPhone;
import backend.UserEndpoints;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.pay.PayActivity;
import com.dradalio.app.utils.PayScene;

/** The rules a 1:1 call rests on: coins for the first minute, the end when they run out, the ring time-out, a decline, a ringing phone, a host in its interview. */
@RunWith(RobolectricTestRunner.class)
public class CallRulesTest {
    /**
     * The same caller number is reused in every test; startCall reuses the signed-in account when
     * its phone matches.
     */
    private static final String CALLER = "15552300";
    private ActivityController<CallActivity> call;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    /** One call at a time, as on a phone: each test's call screen is closed before the next. */
    @After
    public void closeTheCall() throws Exception {
        if (call != null) {
            call.destroy();
            // Half a second lets the destroyed screen's closing work run before the next test
            // places its call.
            CallSteps.idle(500);
        }
    }

    @Test
    public void tooFewCoinsForAMinuteOpensThePayScreenInstead() throws Exception {
        HostPhone host = HostPhone.register("15552301");

        // 10 coins is below the 40 that a first minute costs here (200 becomes 160 on connect), so
        // the app starts the pay screen instead of a call.
        Intent next = CallActivityTest.startCall(host, CALLER, 10);
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains(PayScene.NoMoney2Call.getScene()));
    }

    @Test
    public void theCallEndsWhenTheCoinsForTheNextMinuteRunOut() throws Exception {
        HostPhone host = HostPhone.register("15552303");
        call = CallActivityTest.placeCall(host, CALLER, 50);
        Map<String, Object> record = CallEndpoints.call(call.get().getSid());
        host.accept(record.get("caller").toString(), call.get().getSid());
        CallSteps.idle(1500);
        // 50 coins less the first minute's 40 leaves 10.
        assertEquals("10", UserEndpoints.user(record.get("caller").toString()).get("coin"));

        // A minute passes at the backend: the second minute is due and 10 coins do not pay it.
        record.put("connected_at", (Long) record.get("connected_at") - 61);
        // Moving connected_at back 61 makes the backend count more than a minute elapsed. The 10.5
        // s of phone time lets the call tick find the second minute unpaid and close the call.
        CallSteps.idle(10_500);

        assertTrue(call.get().isFinishing());
        assertEquals("closed", record.get("state"));
        // Only the first minute is billed; the unpaid second one ends the call and leads to the
        // pay screen with the in-call scene.
        assertEquals(1, record.get("minutes"));
        Intent next = CallSteps.nextStarted();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains(PayScene.CallingNoMoney.getScene()));
    }

    @Test
    public void aCallToAHostInItsInterviewEndsAtItsTenthSecond() throws Exception {
        HostPhone host = HostPhone.register("15552311");
        call = CallActivityTest.placeCall(host, CALLER, 200);
        Map<String, Object> record = CallEndpoints.call(call.get().getSid());
        host.accept(record.get("caller").toString(), call.get().getSid());
        UserEndpoints.user(host.uid()).put("had_interview_status", "start");
        // The host is marked in its interview after accepting; 12 s of phone time passes the tenth
        // second the test name sets.
        CallSteps.idle(12_000);

        assertTrue(call.get().isFinishing());
        assertEquals("closed", record.get("state"));
    }

    @Test
    public void anUnansweredCallEndsWhenTheRingTimesOut() throws Exception {
        HostPhone host = HostPhone.register("15552305");
        call = CallActivityTest.placeCall(host, CALLER, 200);
        Map<String, Object> record = CallEndpoints.call(call.get().getSid());

        // Nobody accepts: at 25 s the call still rings and by 32 s it has timed out, so the
        // time-out falls between the two.
        CallSteps.idle(25_000);
        assertFalse(call.get().isFinishing());
        CallSteps.idle(7_000);

        assertTrue(call.get().isFinishing());
        assertEquals("closed", record.get("state"));
        // A call that never connected charges nothing, so the 200 coins are intact.
        assertEquals("200", UserEndpoints.user(record.get("caller").toString()).get("coin"));
    }

    @Test
    public void aCallTheHostDeclinesEnds() throws Exception {
        HostPhone host = HostPhone.register("15552309");
        call = CallActivityTest.placeCall(host, CALLER, 200);
        String sid = call.get().getSid();
        // The IM session is opened for the signed-in caller so the host's reply below reaches it.
        CallSteps.imSession();

        // The host's phone answers the invite over the IM: rejected.
        RongIMClient.getInstance().sendFrom(host.uid(), Conversation.ConversationType.PRIVATE, UserSession.INSTANCE.getUserId(),
                new VideoCallMsg(new CallContent("response", sid, CallMsgHelper.CallStatusType.Rejected.getType(), null, null, null, null, null, null, null, null, null, null)));
        CallSteps.idle(1500);

        assertTrue(call.get().isFinishing());
        assertEquals("closed", CallEndpoints.call(sid).get("state"));
    }

    @Test
    public void aRingingPhoneEndsTheCall() throws Exception {
        HostPhone host = HostPhone.register("15552307");
        call = CallActivityTest.placeCall(host, CALLER, 200);
        host.accept(CallEndpoints.call(call.get().getSid()).get("caller").toString(), call.get().getSid());
        CallSteps.idle(1500);

        // Stands in for the phone ringing during the connected call: the platform's phone-state
        // broadcast with the ringing state.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        CallSteps.idle(1500);

        assertTrue(call.get().isFinishing());
        assertEquals("closed", CallEndpoints.call(call.get().getSid()).get("state"));
    }
}
