package com.dradalio.app.ui.activity.main.videomatch;

import static com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivityTest.matchOf;
import static com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivityTest.next;
import static org.junit.Assert.*;

import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.storage2.UserSession;
import backend.CallEndpoints;
import backend.HostPhone;
import backend.StandInAccount;
import backend.UserEndpoints;
import backend.VideoMatchEndpoints;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.CallContent;
import com.dradalio.app.model.im.VideoCallMsg;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.ui.activity.call.CallSteps;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The host's side: a user who chose this online host invites it (the vmatch_invite push
 * opens VideoMatchInviteActivity, closed when the user withdraws or its countdown runs out); its
 * accept opens VideoMatchInviteResponseActivity, which takes the user's call of the match.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMatchInviteActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void theHostIsInvitedAndTakesTheMatchCallAndAWithdrawnOrUnansweredInviteCloses() throws Exception {
        UserInfo me = StandInAccount.signIn("15552711");
        UserEndpoints.user(me.getUid()).put("chat_getpoint", 1);
        me.setChatGetPoint(1);
        UserSession.INSTANCE.saveUser(me, true);
        UserEndpoints.user(me.getUid()).put("on_show", "1");
        HostPhone user = HostPhone.caller("15552712");
        UserEndpoints.user(user.uid()).put("coin", "200");
        CallSteps.grantCameraAndMicrophone();
        CallSteps.mainScreen();

        // The user chooses this host; the user leaves the match before the host answers.
        user.videoMatch("vmatch_join", "");
        user.videoMatch("vmatch_result_accept", (String) matchOf(me.getUid()).get("mid"));
        ActivityController<VideoMatchInviteActivity> withdrawn = next(VideoMatchInviteActivity.class);
        user.videoMatch("vmatch_cancel", "");
        CallSteps.idle(500);
        assertTrue(withdrawn.get().isFinishing());
        withdrawn.pause().stop().destroy();

        // Chosen again, the host lets the invite's countdown run out: the match is declined.
        user.videoMatch("vmatch_join", "");
        Map<String, Object> declined = matchOf(me.getUid());
        user.videoMatch("vmatch_result_accept", (String) declined.get("mid"));
        ActivityController<VideoMatchInviteActivity> unanswered = next(VideoMatchInviteActivity.class);
        CallSteps.idle(11_000);
        assertTrue(unanswered.get().isFinishing());
        assertTrue(MainScreenSteps.await(() -> "closed".equals(declined.get("state"))));
        unanswered.pause().stop().destroy();

        user.videoMatch("vmatch_join", "");
        String mid = (String) matchOf(me.getUid()).get("mid");
        user.videoMatch("vmatch_result_accept", mid);
        VideoMatchInviteActivity invite = next(VideoMatchInviteActivity.class).get();
        invite.getAcceptHolder().clickListener.invoke(null);
        VideoMatchInviteResponseActivity waiting = next(VideoMatchInviteResponseActivity.class).get();
        assertTrue(invite.isFinishing());
        assertTrue(MainScreenSteps.await(() -> "call".equals(VideoMatchEndpoints.match(mid).get("state"))));

        // The user's phone calls with the match's mid: the waiting screen takes the call.
        JsonObject placed = user.call(me.getUid());
        CallContent content = new CallContent("call", placed.get("sid").getAsString(), "idle", "match", "", mid, null,
                placed.get("channel").getAsString(), placed.get("agora_token").getAsString(), "", System.currentTimeMillis() / 1000, null, null);
        VideoCallMsg message = new VideoCallMsg(content);
        // The match pages read the caller from the sender's user info that the message carries.
        message.setUserInfo(new io.rong.imlib.model.UserInfo(user.uid(), "", null));
        CallSteps.imSession();
        RongIMClient.getInstance().sendFrom(user.uid(), Conversation.ConversationType.PRIVATE, UserSession.INSTANCE.getUserId(), message);
        next(CallActivity.class);
        CallSteps.idle(1000);
        assertEquals("accepted", CallEndpoints.call(placed.get("sid").getAsString()).get("state"));
        assertTrue(waiting.isFinishing());
    }
}
