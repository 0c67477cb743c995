package com.dradalio.app.bind.binder.im;

import static com.dradalio.app.ui.activity.main.MainScreenSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.ChargeImageMsgBinding;
import app.chat.session.ChatViewModel;
import app.storage2.AppConfig;
import backend.BackendServer;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.ChargeImageMessage;
import com.dradalio.app.model.im.msg.ChargeImageMessageWrapper;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.im.ChatActivity;
import com.dradalio.app.ui.activity.main.im.ChatActivityCreator;
import com.dradalio.app.ui.activity.main.im.ImSteps;
import com.dradalio.app.ui.activity.pay.PayActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Buying a received paid picture (the binder's event -14): the coins are checked at the backend
 * first; too few start the pay screen, enough are charged once.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeImageMsgBinderTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void tooFewCoinsStartThePayScreenEnoughAreChargedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo me = StandInAccount.signIn("15551501");
        UserInfo peer = StandInAccount.register("15551502");
        // The main screen reads the chat prices (client_conf's "chat") as it opens.
        ImSteps.mainScreenWithLongConnection();
        ImSteps.connectIm();
        // Waits until AppConfig holds a positive image price, so the charge checked later is a
        // real amount.
        assertTrue(MainScreenSteps.await(() -> AppConfig.INSTANCE.getImagePrice() > 0));
        // Sent before the chat opens, from peer to me in a private conversation, so the message is
        // already there when the chat loads its list.
        RongIMClient.getInstance().sendFrom(peer.getUid(), Conversation.ConversationType.PRIVATE, me.getUid(),
                ChargeImageMessage.obtain(Uri.parse("file:///pic/1.jpg")));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivityCreator.newIntent(app, peer.getUid())).setup().get();
        idle(2);
        ChatViewModel viewModel = chat.chatFragment.viewModel;
        // The last ChargeImageMessageWrapper in the list is taken; picture stays null if the
        // message never arrived.
        ChargeImageMessageWrapper picture = null;
        for (Object row : viewModel.messageList.getValue()) {
            if (row instanceof ChargeImageMessageWrapper) {
                picture = (ChargeImageMessageWrapper) row;
            }
        }
        // Drains every activity the chat's start opened, so the next started activity seen can
        // only come from the purchase.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the chat's start opened
        }

        // First attempt: a new account has no coin field, which counts as "0" below.
        viewModel.onMessageReceived(-14, picture);
        Intent[] pay = new Intent[1];
        assertTrue(MainScreenSteps.await(() -> (pay[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(PayActivity.class.getName(), pay[0].getComponent().getClassName());
        // getOrDefault covers the missing field, and String.valueOf compares a stored number or
        // string alike.
        assertEquals("0", String.valueOf(UserEndpoints.user(me.getUid()).getOrDefault("coin", "0")));
        assertTrue(BackendServer.store().table("pictures_opened").isEmpty());

        // Stored as the string "100", the same form the balance is compared in below.
        UserEndpoints.user(me.getUid()).put("coin", "100");
        viewModel.onMessageReceived(-14, picture);
        // The await's result is not asserted; if it timed out, the assertions that follow fail
        // instead.
        MainScreenSteps.await(() -> !BackendServer.store().table("pictures_opened").isEmpty());
        idle(1);
        assertNull(shadowOf(app).getNextStartedActivity());
        // The price the picture's row shows is the price charged.
        int shown = Integer.parseInt(MainScreenSteps.binding(chat.getWindow().getDecorView(), ChargeImageMsgBinding.class).countView.getText().toString());
        assertEquals(String.valueOf(100 - shown), UserEndpoints.user(me.getUid()).get("coin"));
        // Buying the same picture again must leave the balance unchanged and payLoading back at
        // false.
        viewModel.onMessageReceived(-14, picture);
        idle(2);
        assertEquals(String.valueOf(100 - shown), UserEndpoints.user(me.getUid()).get("coin"));
        assertFalse(viewModel.getPayLoading().getValue());
    }
}
