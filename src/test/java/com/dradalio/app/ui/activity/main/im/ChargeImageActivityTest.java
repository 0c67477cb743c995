package com.dradalio.app.ui.activity.main.im;

import static com.dradalio.app.ui.activity.main.MainScreenSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import java.io.File;
import java.io.FileOutputStream;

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
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void aPricedPictureIsChosenAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo me = StandInAccount.signIn("15551701");
        me.setVip(true);
        UserSession.INSTANCE.saveUser(me, true);
        UserInfo peer = StandInAccount.register("15551702");
        ImSteps.connectIm();
        ImSteps.longConnection();
        ChatActivity chatActivity = Robolectric.buildActivity(ChatActivity.class, ChatActivityCreator.newIntent(app, peer.getUid())).setup().get();
        idle(1);
        ChatFragment chat = chatActivity.chatFragment;

        File picture = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.getInputBar().getAlbumLauncher().launch(Uri.fromFile(picture).toString());
        ShadowActivity.IntentForResult opened = shadowOf(chatActivity).getNextStartedActivityForResult();
        assertEquals(ChargeImageActivity.class.getName(), opened.intent.getComponent().getClassName());

        ChargeImageActivity charge = Robolectric.buildActivity(ChargeImageActivity.class, opened.intent).setup().get();
        idle(1);
        assertTrue(((CheckBox) charge.findViewById(R.id.a3o)).isChecked());
        charge.findViewById(R.id.i0).performClick();
        assertTrue(charge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(charge).getResultCode());

        shadowOf(chatActivity).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(charge).getResultIntent());
        MessageWrapper[] sent = new MessageWrapper[1];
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
        assertTrue(MainScreenSteps.await(() -> sent[0].getMessage().getSentStatus() == Message.SentStatus.SENT));
        idle(1);
        assertTrue(ImSteps.peerHolds(peer.getUid(), me.getUid()).get(0).getContent() instanceof ChargeImageMessage);
    }

    @Test
    public void aLongPictureIsShownInTheLargeImageView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo me = StandInAccount.signIn("15551703");
        me.setVip(true);
        UserSession.INSTANCE.saveUser(me, true);
        UserInfo peer = StandInAccount.register("15551704");
        ImSteps.connectIm();
        ImSteps.longConnection();
        ChatActivity chatActivity = Robolectric.buildActivity(ChatActivity.class, ChatActivityCreator.newIntent(app, peer.getUid())).setup().get();
        idle(1);

        // A picture 2.5 times as tall as it is wide, as a long screenshot is.
        File picture = new File(app.getCacheDir(), "long.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chatActivity.chatFragment.getInputBar().getAlbumLauncher().launch(Uri.fromFile(picture).toString());
        ShadowActivity.IntentForResult opened = shadowOf(chatActivity).getNextStartedActivityForResult();
        ChargeImageActivity charge = Robolectric.buildActivity(ChargeImageActivity.class, opened.intent).setup().get();
        assertTrue(MainScreenSteps.await(() -> charge.largeImageView.getVisibility() == View.VISIBLE
                || charge.photoView.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, charge.largeImageView.getVisibility());
        assertEquals(View.GONE, charge.photoView.getVisibility());
    }
}
