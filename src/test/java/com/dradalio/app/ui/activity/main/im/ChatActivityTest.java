package com.dradalio.app.ui.activity.main.im;

import static com.dradalio.app.ui.activity.main.im.ImSteps.idle;
import static com.dradalio.app.ui.activity.main.im.ImSteps.peerSends;
import static com.dradalio.app.ui.activity.main.im.ImSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.frag.main.im.ChatFragment;
import io.rong.imlib.RongIMClient;

/** The 1:1 chat from the Intent the app starts (ChatActivityCreator): history, incoming. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void historyLoadsAndAnIncomingMessageShows() throws Exception {
        UserInfo me = StandInAccount.signIn("15551101");
        UserInfo peer = StandInAccount.register("15551102");
        ImSteps.connectIm();
        assertEquals(me.getUid(), RongIMClient.getInstance().getCurrentUserId());
        peerSends(peer.getUid(), me.getUid(), "hello");

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                ChatActivityCreator.newIntent(RuntimeEnvironment.getApplication(), peer.getUid())).setup().get();
        idle(2);
        ChatFragment chat = activity.chatFragment;
        assertEquals(Arrays.asList("hello"), texts(chat.viewModel));

        peerSends(peer.getUid(), me.getUid(), "are you there");
        idle(1);
        assertEquals(Arrays.asList("hello", "are you there"), texts(chat.viewModel));
        assertTrue(chat.getInputBar().isShown());
    }
}
