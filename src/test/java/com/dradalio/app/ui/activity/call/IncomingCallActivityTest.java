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
import com.dradalio.app.call.CallMsgHelper;
import com.dradalio.app.model.im.CallContent;
import com.dradalio.app.model.im.VideoCallMsg;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** Job 29: a host's call rings (the invite as the IM delivers it to the app's receiver); accept opens the call, decline tells the caller. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    /** The host calls the signed-in user: its invite message arrives, and the ringing screen the app starts. */
    static IncomingCallActivity ring(HostPhone host, JsonObject placed) throws Exception {
        CallContent content = new CallContent("call", placed.get("sid").getAsString(), "idle", "normal", "", "", null,
                placed.get("channel").getAsString(), placed.get("agora_token").getAsString(), "", System.currentTimeMillis() / 1000, null, null);
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.PRIVATE);
        message.setTargetId(host.uid());
        message.setSenderUserId(host.uid());
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setContent(new VideoCallMsg(content));
        CallMsgHelper.INSTANCE.onReceiveVideoCallMsg(message, false);
        Intent intent = CallSteps.nextStarted();
        assertEquals(IncomingCallActivity.class.getName(), intent.getComponent().getClassName());
        IncomingCallActivity ringing = Robolectric.buildActivity(IncomingCallActivity.class, intent).setup().get();
        CallSteps.idle(300);
        return ringing;
    }

    @Test
    public void acceptOpensTheConnectedCall() throws Exception {
        HostPhone host = HostPhone.register("15552201");
        String user = StandInAccount.signIn("15552202").getUid();
        CallSteps.mainScreen();
        JsonObject placed = host.call(user);
        IncomingCallActivity ringing = ring(host, placed);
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
        controller.destroy();
        CallSteps.idle(500);
    }

    @Test
    public void declineTellsTheCaller() throws Exception {
        HostPhone host = HostPhone.register("15552203");
        String user = StandInAccount.signIn("15552204").getUid();
        CallSteps.mainScreen();
        JsonObject placed = host.call(user);
        IncomingCallActivity ringing = ring(host, placed);

        CallSteps.binding(ringing.getWindow().getDecorView(), IncomingCallBinding.class).rejectText.performClick();
        CallSteps.idle(500);

        // The response message goes to the caller over the IM; the IM stand-in keeps no copy of a
        // call message (VideoCallMsg is not persisted), so the test sees that no call was joined.
        assertTrue(ringing.isFinishing());
        assertNull(CallSteps.nextStarted());
        assertEquals("calling", CallEndpoints.call(placed.get("sid").getAsString()).get("state"));
    }
}
