package com.dradalio.app.ui.activity.main.im;

import static com.dradalio.app.ui.activity.main.MainScreenSteps.idle;
import static com.dradalio.app.ui.activity.main.im.ImSteps.peerSends;
import static com.dradalio.app.ui.activity.main.im.ImSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import backend.StandInAccount;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.frag.main.im.ChatFragment;
import io.rong.imlib.RongIMClient;

/** The 1:1 chat from the Intent the app starts (ChatActivityCreator): history, an incoming message, a text sent, the image button. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void historyLoadsAnIncomingMessageShowsAndTextSends() throws Exception {
        UserInfo me = StandInAccount.signIn("15551101");
        UserInfo peer = StandInAccount.register("15551102");
        ImSteps.connectIm();
        ImSteps.longConnection();
        assertEquals(me.getUid(), RongIMClient.getInstance().getCurrentUserId());
        peerSends(peer.getUid(), me.getUid(), "hello");
        peerSends(peer.getUid(), me.getUid(), "how are you");

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivityCreator.newIntent(RuntimeEnvironment.getApplication(), peer.getUid())).setup().get();
        idle(2);
        ChatFragment chat = activity.chatFragment;
        assertEquals(Arrays.asList("hello", "how are you"), texts(chat.viewModel));

        peerSends(peer.getUid(), me.getUid(), "are you there");
        idle(1);
        assertEquals(Arrays.asList("hello", "how are you", "are you there"), texts(chat.viewModel));
        assertTrue(chat.getInputBar().isShown());

        chat.getInputBar().getEt().setText("hi back");
        chat.getInputBar().getSendBtn().performClick();
        MainScreenSteps.await(() -> texts(chat.viewModel).size() == 4);
        assertEquals(Arrays.asList("hello", "how are you", "are you there", "hi back"), texts(chat.viewModel));

        // The image button, with photo access, opens the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        chat.getInputBar().findViewById(R.id.ns).performClick();
        idle(1);
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
