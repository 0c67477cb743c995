/*
 * Tests the priced-picture path against the test backend: a VIP user is saved into UserSession, IM
 * and the long connection come up through ImSteps, and ChatActivity is built for a freshly
 * registered peer. ImSteps.pickPicture returns the request the chat made for a result, and the
 * test builds ChargeImageActivity from it and hands its result back to the chat by hand. The sent
 * row is then found in the chat's view model, awaited until sent, and looked up among the messages
 * the peer holds. A second test picks a tall picture and checks which of the two image views shows
 * it.
 */
package com.dradalio.app.ui.activity.main.im;

import static com.dradalio.app.ui.activity.main.MainScreenSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.storage2.UserSession;
import backend.BackendServer;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import backend.StandInAccount;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.ChargeImageMessage;
import com.dradalio.app.model.im.msg.MessageWrapper;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.frag.main.im.ChatFragment;
import io.rong.imlib.model.Message;

/** Sending a priced picture: the chat's album result opens ChargeImageActivity, its choice comes back and goes out as a paid picture, which reaches the peer. */
@RunWith(RobolectricTestRunner.class)
public class ChargeImageActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Unlike MainScreenSteps.startBackend, this starts a new server for the class every time
        // and overwrites the property, pointing the app at that instance.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void aPricedPictureIsChosenAndSent() throws Exception {
        UserInfo me = signedInVip("15551701");
        UserInfo peer = StandInAccount.register("15551702");
        ChatActivity chatActivity = openChat(peer.getUid());
        ChatFragment chat = chatActivity.chatFragment;

        // The returned request holds the Intent the chat passed to startActivityForResult after
        // the picture was picked.
        ShadowActivity.IntentForResult opened = ImSteps.pickPicture(chatActivity, "pick.png", 8, 8);
        assertEquals(ChargeImageActivity.class.getName(), opened.intent.getComponent().getClassName());

        // Robolectric does not launch activities started for a result, so the test builds
        // ChargeImageActivity itself from the recorded Intent.
        ChargeImageActivity charge = Robolectric.buildActivity(ChargeImageActivity.class, opened.intent).setup().get();
        idle(1);
        // For this VIP user the a3o CheckBox must already be checked, and clicking i0 must finish
        // the screen with RESULT_OK.
        assertTrue(((CheckBox) charge.findViewById(R.id.a3o)).isChecked());
        charge.findViewById(R.id.i0).performClick();
        assertTrue(charge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(charge).getResultCode());

        // receiveResult delivers the charge screen's result Intent to the chat as onActivityResult
        // would, matched to the original request through its Intent.
        shadowOf(chatActivity).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(charge).getResultIntent());
        MessageWrapper[] sent = new MessageWrapper[1];
        // The loop keeps the last ChargeImageMessage row it meets, and the await polls the main
        // looper for up to 30 seconds until one appears.
        MainScreenSteps.await(() -> {
            for (Object row : chat.viewModel.messageList.getValue()) {
                if (row instanceof MessageWrapper && ((MessageWrapper) row).getContent() instanceof ChargeImageMessage) {
                    sent[0] = (MessageWrapper) row;
                }
            }
            return sent[0] != null;
        });
        assertEquals(Message.MessageDirection.SEND, sent[0].getMessage().getMessageDirection());
        assertEquals(peer.getUid(), sent[0].getMessage().getTargetId());
        // The same row object is polled until its message's sent status reads SENT.
        assertTrue(MainScreenSteps.await(() -> sent[0].getMessage().getSentStatus() == Message.SentStatus.SENT));
        idle(1);
        // peerHolds lists what the peer holds from this user; its first message must be the priced
        // picture.
        assertTrue(ImSteps.peerHolds(peer.getUid(), me.getUid()).get(0).getContent() instanceof ChargeImageMessage);
    }

    @Test
    public void aLongPictureIsShownInTheLargeImageView() throws Exception {
        signedInVip("15551703");
        ChatActivity chatActivity = openChat(StandInAccount.register("15551704").getUid());

        // A picture 2.5 times as tall as it is wide, as a long screenshot is.
        ShadowActivity.IntentForResult opened = ImSteps.pickPicture(chatActivity, "long.png", 40, 100);
        ChargeImageActivity charge = Robolectric.buildActivity(ChargeImageActivity.class, opened.intent).setup().get();
        // Either view becoming visible ends the wait, so the assertions that follow check which
        // one the activity chose instead of timing out on the other.
        assertTrue(MainScreenSteps.await(() -> charge.largeImageView.getVisibility() == View.VISIBLE
                || charge.photoView.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, charge.largeImageView.getVisibility());
        assertEquals(View.GONE, charge.photoView.getVisibility());
    }

    /** Signs in as a VIP, who may put a price on a picture. */
    private static UserInfo signedInVip(String phone) throws Exception {
        UserInfo me = StandInAccount.signIn(phone);
        // The VIP flag is set on the local copy only and saved into UserSession with true as the
        // second argument; the server's record is not changed here.
        me.setVip(true);
        UserSession.INSTANCE.saveUser(me, true);
        return me;
    }

    /** Brings up IM and the long connection and opens the chat with the peer. */
    private static ChatActivity openChat(String peerUid) {
        Application app = RuntimeEnvironment.getApplication();
        // The IM session comes up first, then the long connection, and both are up before the chat
        // activity is built.
        ImSteps.connectIm();
        ImSteps.longConnection();
        ChatActivity chatActivity = Robolectric.buildActivity(ChatActivity.class, ChatActivityCreator.newIntent(app, peerUid)).setup().get();
        idle(1);
        return chatActivity;
    }
}
