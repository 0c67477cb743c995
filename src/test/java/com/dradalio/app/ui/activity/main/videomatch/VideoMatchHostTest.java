/*
 * Checks a host on the video match page taking a matched user's call. The signed-in account gets
 * chat_getpoint set both at the backend and in the saved session, and a caller phone gets 200
 * coins. After the page opens, the caller joins the match and places a call. The call is sent to
 * the host as a private IM message carrying the match id. The test then expects a CallActivity to
 * start and the backend to record the call as accepted.
 */
package com.dradalio.app.ui.activity.main.videomatch;

import static com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivityTest.matchOf;
import static com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivityTest.next;
import static org.junit.Assert.*;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage2.UserSession;
import backend.CallEndpoints;
import backend.HostPhone;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.CallContent;
import com.dradalio.app.model.im.VideoCallMsg;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.ui.activity.call.CallSteps;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** A host's side: on its match page a host is matched with the next user, whose call the page takes. */
@RunWith(RobolectricTestRunner.class)
public class VideoMatchHostTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void theMatchPageTakesTheMatchedUsersCall() throws Exception {
        UserInfo me = StandInAccount.signIn("15552611");
        // The value is set at the backend and on the local user, then saved to the session, so
        // both sides agree before the page opens.
        UserEndpoints.user(me.getUid()).put("chat_getpoint", 1);
        me.setChatGetPoint(1);
        UserSession.INSTANCE.saveUser(me, true);
        HostPhone user = HostPhone.caller("15552612");
        UserEndpoints.user(user.uid()).put("coin", "200");
        VideoMatchActivityTest.openMatch();
        // Idle time lets the opened page reach the backend before the user joins.
        CallSteps.idle(500);

        // A user joins: the stand-in matches it with this host, and the user's phone calls.
        user.videoMatch("vmatch_join", "");
        // matchOf returns the open match whose anchor_uid is this account; a missing match throws
        // here instead of later.
        String mid = (String) matchOf(me.getUid()).get("mid");
        JsonObject placed = user.call(me.getUid());
        // The content pairs the placed call's sid, channel and token with the match's mid; the
        // timestamp is in seconds, milliseconds divided by 1000.
        VideoCallMsg message = new VideoCallMsg(new CallContent("call", placed.get("sid").getAsString(), "idle", "match", "", mid, null,
                placed.get("channel").getAsString(), placed.get("agora_token").getAsString(), "", System.currentTimeMillis() / 1000, null, null));
        // The match pages read the caller from the sender's user info, so it must carry the user's
        // uid.
        message.setUserInfo(new io.rong.imlib.model.UserInfo(user.uid(), "", null));
        CallSteps.imSession();
        // The IM session is set up first; the message then arrives as a private one from the user
        // to this account.
        RongIMClient.getInstance().sendFrom(user.uid(), Conversation.ConversationType.PRIVATE, me.getUid(), message);

        // next checks the started intent is a CallActivity, builds it and idles 300 ms; the
        // further idle gives the accept time to reach the backend.
        next(CallActivity.class);
        CallSteps.idle(1000);
        assertEquals("accepted", CallEndpoints.call(placed.get("sid").getAsString()).get("state"));
    }
}
