package com.dradalio.app.ui.activity.call;

import static org.junit.Assert.*;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.CallEndpoints;
import backend.HostPhone;
import app.binding.IncomingCallBinding;
import backend.StandInAccount;
import app.storage2.UserSession;
import com.dradalio.app.model.im.CallContent;
import com.dradalio.app.model.im.VideoCallMsg;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.RongIMClient;

/** A host's call rings (its invite over the IM stand-in); accept opens the call, decline tells the caller. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    /** The host called the signed-in user: its phone sends the invite over the IM, and the ringing screen the app starts. */
    static IncomingCallActivity ring(HostPhone host, JsonObject placed) throws Exception {
        CallContent content = new CallContent("call", placed.get("sid").getAsString(), "idle", "normal", "", "", null,
                placed.get("channel").getAsString(), placed.get("agora_token").getAsString(), "", System.currentTimeMillis() / 1000, null, null);
        CallSteps.imSession();
        RongIMClient.getInstance().sendFrom(host.uid(), Conversation.ConversationType.PRIVATE,
                UserSession.INSTANCE.getUserId(), new VideoCallMsg(content));
        Intent intent = CallSteps.nextStarted();
        assertEquals(IncomingCallActivity.class.getName(), intent.getComponent().getClassName());
        IncomingCallActivity ringing = Robolectric.buildActivity(IncomingCallActivity.class, intent).setup().get();
        CallSteps.idle(300);
        return ringing;
    }

    /** One phone, one IM session: the host's first call is declined, its second accepted. */
    @Test
    public void declineTellsTheCallerAndAcceptOpensTheConnectedCall() throws Exception {
        HostPhone host = HostPhone.register("15552201");
        String user = StandInAccount.signIn("15552202").getUid();
        CallSteps.mainScreen();
        JsonObject declined = host.call(user);
        IncomingCallActivity ringing = ring(host, declined);

        CallSteps.binding(ringing.getWindow().getDecorView(), IncomingCallBinding.class).rejectText.performClick();
        CallSteps.idle(500);

        // The response goes to the caller over the IM (a call message the IM stand-in keeps no
        // copy of): the ringing ends and nothing joins the call.
        assertTrue(ringing.isFinishing());
        assertNull(CallSteps.nextStarted());
        assertEquals("calling", CallEndpoints.call(declined.get("sid").getAsString()).get("state"));
        host.hangUp(declined.get("sid").getAsString());

        JsonObject placed = host.call(user);
        ringing = ring(host, placed);
        CallSteps.grantCameraAndMicrophone();
        CallSteps.binding(ringing.getWindow().getDecorView(), IncomingCallBinding.class).answerText.performClick();
        Intent intent = CallSteps.nextStarted();
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, intent).setup();
        CallActivity call = controller.get();
        CallSteps.idle(1500);

        assertEquals("accepted", CallEndpoints.call(placed.get("sid").getAsString()).get("state"));
        assertEquals(Integer.valueOf(1), call.viewModel.getCallStatus().getValue());
        assertTrue(ringing.isFinishing());
        // The caller hangs up: its phone leaves the channel, and the call screen ends.
        host.hangUp(placed.get("sid").getAsString());
        CallSteps.idle(1500);
        assertTrue(call.isFinishing());
    }
}
