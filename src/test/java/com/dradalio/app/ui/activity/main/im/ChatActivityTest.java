/*
 * Exercises ChatActivity as the app opens it through ChatActivityCreator, with one class-wide user
 * whose IM session and long connection come up before each chat. Messages are put in place from
 * the peer's side through ImSteps.peerSends, then read back through the ChatFragment's view model,
 * the drawn list, the IM client's conversation list or ImSteps.peerHolds. Every test opens a chat,
 * which stores its LongConnService controller in a field; the @After step destroys it and waits
 * for the connector to leave Ready before the next test. Server-side user fields are changed
 * through UserEndpoints and brought into the app by signing in again.
 */
package com.dradalio.app.ui.activity.main.im;

import static com.dradalio.app.ui.activity.main.MainScreenSteps.await;
import static com.dradalio.app.ui.activity.main.MainScreenSteps.idle;
import static com.dradalio.app.ui.activity.main.im.ImSteps.peerSends;
import static com.dradalio.app.ui.activity.main.im.ImSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.binding.CallActionBinding;
import app.feature.post.PostTabTest;
import app.storage2.UserSession;
import backend.BackendServer;
import backend.HostPhone;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.im.widget.InputBar;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.CallEndContent;
import com.dradalio.app.model.im.VideoChatStatusMsg;
import com.dradalio.app.model.im.msg.GoOnlineNoticeMessageWrapper;
import com.dradalio.app.model.im.msg.MessageWrapper;
import com.dradalio.app.model.im.msg.TextMessageWrapper;
import com.dradalio.app.service.LongConnService;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.ui.activity.call.CallSteps;
import com.dradalio.app.ui.activity.call.CallWaitActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.frag.main.im.ChatFragment;
import com.dradalio.app.websocket.data.AliveStatus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * The 1:1 chat from the Intent the app starts (ChatActivityCreator), with the IM session
 * and long connection up: the peer's card and history, an incoming message, a text sent and
 * translated, the image, call and more-menu buttons, a picture reaching the peer, a host going online from the chat. (The gift
 * button is SendGiftDialogTest's, the more menu's report ReportDialogTest's.) Then its rules:
 * unread counting, a text to a user the server no longer has.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * The same number for every test, so signedIn can reuse the user already stored for it instead
     * of signing in each time.
     */
    private static final String PHONE = "15551101";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openChat and destroyed in stop() after each test.
     */
    private ServiceController<LongConnService> connection;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @After
    public void stop() {
        // The await's result is not asserted: a connector that stays Ready only holds the teardown
        // for up to 30 seconds.
        connection.destroy();
        await(() -> LongConnService.getConnector().getAliveStatus() != AliveStatus.Ready);
    }

    /** One user signed in for the class (the IM engine's session outlives a test's application). */
    private static UserInfo signedIn() throws Exception {
        UserInfo info = UserSession.INSTANCE.getUserInfo();
        // The stored user is reused when its phone is PHONE; otherwise the number is signed in
        // afresh through the backend.
        return info != null && PHONE.equals(info.getPhone()) ? info : StandInAccount.signIn(PHONE);
    }

    /** Signs the user in again with the server's record as it stands. */
    private static void refreshSession() throws Exception {
        // signInElsewhere returns the server's current record, which replaces the stored user, so
        // server-side changes made through UserEndpoints reach the app.
        UserSession.INSTANCE.saveUser(StandInAccount.signInElsewhere(PHONE), true);
    }

    /** The signed-in user's IM session and long connection, and the chat with peer. */
    private ChatActivity openChat(String peer) {
        // The IM session and long connection are up before the activity is built; two seconds of
        // looper time then let the history and the peer's card load.
        CallSteps.imSession();
        connection = ImSteps.longConnection();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivityCreator.newIntent(app, peer)).setup().get();
        idle(2);
        return chat;
    }

    private static void send(ChatFragment chat, String text) {
        // Types into the input bar and clicks send, as a user does; the field is left as send
        // leaves it, which the last test reads.
        chat.getInputBar().getEt().setText(text);
        chat.getInputBar().getSendBtn().performClick();
    }

    private int unread(String peer) {
        // -1 tells a conversation missing from the first 100 private ones apart from one with zero
        // unread; onError also leaves -1.
        int[] count = {-1};
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    if (peer.equals(conversation.getTargetId())) {
                        count[0] = conversation.getUnreadMessageCount();
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, 0L, 100, Conversation.ConversationType.PRIVATE);
        // The count is read as soon as the call returns, so the result depends on the callback
        // having run by then.
        return count[0];
    }

    @Test
    public void historyLoadsAnIncomingMessageShowsAndATextIsSentAndTranslated() throws Exception {
        UserInfo me = signedIn();
        UserInfo peer = StandInAccount.register("15551102");
        CallSteps.imSession();
        peerSends(peer.getUid(), me.getUid(), "hello");
        peerSends(peer.getUid(), me.getUid(), "how are you");

        ChatFragment chat = openChat(peer.getUid()).chatFragment;
        // Index 0 of messageList is the peer's UserInfo card, ahead of every message row.
        assertTrue(await(() -> chat.viewModel.messageList.getValue().get(0) instanceof UserInfo));
        assertEquals(peer.getUid(), ((UserInfo) chat.viewModel.messageList.getValue().get(0)).getUid());
        assertEquals(Arrays.asList("hello", "how are you"), texts(chat.viewModel));

        // A message arriving while the chat is open must be appended to the live list.
        peerSends(peer.getUid(), me.getUid(), "are you there");
        idle(1);
        assertEquals(Arrays.asList("hello", "how are you", "are you there"), texts(chat.viewModel));
        // The list lays its rows out: the newest one shows its text.
        assertTrue(await(() -> PostTabTest.find(chat.getBinding().recyclerView, TextView.class, row -> "are you there".contentEquals(row.getText())) != null));

        // Translation is on in a new chat: the text goes out through /chat/tick_im, and the
        // backend's translation comes back as the message's expansion.
        send(chat, "hi back");
        // Four texts: the two from history, the incoming one and the one just sent.
        assertTrue(await(() -> texts(chat.viewModel).size() == 4));
        List<Object> rows = chat.viewModel.messageList.getValue();
        // The newest row is last, so the sent text is taken from the end of the list.
        TextMessageWrapper sent = (TextMessageWrapper) rows.get(rows.size() - 1);
        assertEquals("hi back", ((io.rong.message.TextMessage) sent.getContent()).getContent());
        // The test backend returns the text itself as its translation, so the expansion is awaited
        // until it equals the sent text.
        assertTrue(await(() -> "hi back".equals(sent.getTranslateText())));

        // Turned off with the translate icon, the next text asks for none.
        chat.getInputBar().getTranslateIv().performClick();
        send(chat, "plain");
        assertTrue(await(() -> texts(chat.viewModel).size() == 5));
        idle(1);
        // rows is the list fetched before the second send; its last element is the new text only
        // if messageList keeps appending to that same list object.
        TextMessageWrapper plain = (TextMessageWrapper) rows.get(rows.size() - 1);
        assertEquals(false, plain.isTranslate());
        // A message sent with translation off carries isTranslate false and an empty translate
        // text.
        assertEquals("", plain.getTranslateText());
    }

    @Test
    public void theImageCallAndMoreMenuButtonsReachTheirScreens() throws Exception {
        UserInfo me = signedIn();
        // The server record gets a coin balance of 200 before the chat opens, and the later call
        // click must reach CallActivity.
        UserEndpoints.user(me.getUid()).put("coin", "200");
        HostPhone host = HostPhone.register("15551106");
        // Permissions are granted up front, so the clicks below start screens directly instead of
        // stopping at a permission request.
        CallSteps.grantCameraAndMicrophone();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatActivity activity = openChat(host.uid());
        InputBar bar = activity.chatFragment.getInputBar();

        // After the ns click, one second of looper time must yield an activity started for a
        // result.
        bar.findViewById(R.id.ns).performClick();
        idle(1);
        assertNotNull("camera", shadowOf(activity).getNextStartedActivityForResult());

        // The ts click's start is awaited on the application; each poll takes the next recorded
        // start, and the array carries it out of the lambda until one targets CallActivity.
        bar.findViewById(R.id.ts).performClick();
        Intent[] next = new Intent[1];
        assertTrue("call", await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null && CallActivity.class.getName().equals(next[0].getComponent().getClassName())));

        // The bar's back and more icons, which have no art, show their words.
        assertEquals("Back", ((ViewGroup) activity.chatFragment.appBar().getStart().getChildAt(0)).getChildAt(0).getContentDescription());
        assertEquals("More", ((ViewGroup) activity.chatFragment.appBar().getEnd().getChildAt(0)).getChildAt(0).getContentDescription());
        // More, block, confirmed: the chat closes (the im tab drops the row, MessageFragmentTest).
        activity.chatFragment.appBar().getEnd().getChildAt(0).performClick();
        // The popup's content view is searched for its first RecyclerView, which holds the menu
        // rows.
        View menu = PostTabTest.find(shadowOf(app).getLatestPopupWindow().getContentView(), RecyclerView.class, view -> true);
        // row awaits the drawn row showing the chat_menu_block text, scrolling the list when
        // needed, and the test clicks it.
        MainScreenSteps.row(menu, activity.getString(R.string.chat_menu_block)).performClick();
        idle(1);
        // The confirmation is the latest dialog, whose CallActionBinding's subtitleView is the
        // button pressed here.
        CallSteps.binding(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CallActionBinding.class).subtitleView.performClick();
        idle(1);
        assertTrue(activity.isFinishing());
    }

    /** The emoji button opens the panel, whose module tab is laid out at its icon's size. */
    @Test
    public void theEmojiButtonShowsThePanelsTab() throws Exception {
        signedIn();
        UserInfo peer = StandInAccount.register("15551116");
        InputBar bar = openChat(peer.getUid()).chatFragment.getInputBar();
        bar.findViewById(R.id.il).performClick();
        ViewGroup tabs = bar.findViewById(R.id.extension_tab_container);
        // A view's width and height stay 0 until a layout pass runs, so the await polls the looper
        // until the panel is shown and its first tab has both.
        assertTrue(await(() -> tabs.isShown() && tabs.getChildAt(0).getWidth() > 0 && tabs.getChildAt(0).getHeight() > 0));
    }

    /** A picture picked in the chat goes out (free: no pay choice without VIP) and reaches the peer's phone. */
    @Test
    public void aPictureFromTheChatReachesThePeer() throws Exception {
        UserInfo me = signedIn();
        UserInfo peer = StandInAccount.register("15551114");
        ChatActivity activity = openChat(peer.getUid());
        // As in the priced-picture test, ChargeImageActivity is built from the recorded request
        // and its result is handed back to the chat by hand after the i0 click.
        ShadowActivity.IntentForResult opened = ImSteps.pickPicture(activity, "chat.png", 8, 8);
        ChargeImageActivity charge = Robolectric.buildActivity(ChargeImageActivity.class, opened.intent).setup().get();
        idle(1);
        charge.findViewById(R.id.i0).performClick();
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(charge).getResultIntent());
        // A plain ImageMessage marks the free picture, and the await also waits for that row's
        // sent status to read SENT.
        assertTrue(await(() -> activity.chatFragment.viewModel.messageList.getValue().stream().anyMatch(row -> row instanceof MessageWrapper
                && ((MessageWrapper) row).getContent() instanceof ImageMessage && ((MessageWrapper) row).getMessage().getSentStatus() == Message.SentStatus.SENT)));
        idle(1);

        List<Message> held = ImSteps.peerHolds(peer.getUid(), me.getUid());
        // Exactly one message is held for the peer, received from this user, so the picture went
        // out once.
        assertEquals(1, held.size());
        assertEquals(Message.MessageDirection.RECEIVE, held.get(0).getMessageDirection());
        assertTrue(held.get(0).getContent() instanceof ImageMessage);
    }

    @Test
    public void aHostWhoAnswersAMissedCallIsOfferedToGoOnline() throws Exception {
        UserInfo me = signedIn();
        // Both fields are set to 1 on the server and brought in by refreshSession; the test's last
        // lines set them back to 0 and refresh again, because the whole class shares this user.
        UserEndpoints.user(me.getUid()).put("chat_getpoint", 1);
        UserEndpoints.user(me.getUid()).put("can_on_show", 1);
        refreshSession();
        UserInfo caller = StandInAccount.register("15551108");
        CallSteps.imSession();
        // A missed-call status message from the caller is placed in the conversation before the
        // chat opens.
        RongIMClient.getInstance().sendFrom(caller.getUid(), Conversation.ConversationType.PRIVATE, me.getUid(),
                new VideoChatStatusMsg(new CallEndContent("1", "missed-sid", "Missed call")));
        idle(1);

        ChatFragment chat = openChat(caller.getUid()).chatFragment;
        // After this text goes out, a GoOnlineNoticeMessageWrapper row must appear in the list;
        // the loop keeps the last one it finds.
        send(chat, "call me again");
        GoOnlineNoticeMessageWrapper[] offer = new GoOnlineNoticeMessageWrapper[1];
        assertTrue("offered", await(() -> {
            for (Object row : chat.viewModel.messageList.getValue()) {
                if (row instanceof GoOnlineNoticeMessageWrapper) {
                    offer[0] = (GoOnlineNoticeMessageWrapper) row;
                }
            }
            return offer[0] != null;
        }));
        // Drains every start recorded so far, so the next start read is the one the offer causes.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the chat's start opened
        }

        // Feeding the offer row to onMessageReceived must start CallWaitActivity and set on_show
        // to "1" on the server record.
        chat.viewModel.onMessageReceived(-16, offer[0]);
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(CallWaitActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1", UserEndpoints.user(me.getUid()).get("on_show"));
        // Restores the shared user's server fields and session for the tests that follow.
        UserEndpoints.user(me.getUid()).put("chat_getpoint", 0);
        UserEndpoints.user(me.getUid()).put("can_on_show", 0);
        refreshSession();
    }

    @Test
    public void openingTheChatReadsItsMessagesAndAMessageWhileOpenIsNotCounted() throws Exception {
        UserInfo me = signedIn();
        UserInfo peer = StandInAccount.register("15551110");
        CallSteps.imSession();
        peerSends(peer.getUid(), me.getUid(), "one");
        peerSends(peer.getUid(), me.getUid(), "two");
        // Two messages from the peer are unread before the chat opens.
        assertEquals(2, unread(peer.getUid()));

        ChatFragment chat = openChat(peer.getUid()).chatFragment;
        // Opening the chat clears the count without any further step.
        assertEquals(0, unread(peer.getUid()));
        peerSends(peer.getUid(), me.getUid(), "three");
        idle(1);
        assertEquals(3, texts(chat.viewModel).size());
        // The third message reaches the open chat's list but leaves the unread count at 0.
        assertEquals(0, unread(peer.getUid()));
    }

    @Test
    public void aTextToAUserTheServerNoLongerHasIsNotSent() throws Exception {
        signedIn();
        UserInfo peer = StandInAccount.register("15551112");
        ChatFragment chat = openChat(peer.getUid()).chatFragment;
        // Removes the peer's record straight from the users table, so the server no longer knows
        // the uid the chat was opened with.
        BackendServer.store().table("users").values().remove(UserEndpoints.user(peer.getUid()));

        send(chat, "anyone?");
        idle(2);
        // No text row is added for the refused send, and the input keeps the typed text.
        assertEquals(Collections.emptyList(), texts(chat.viewModel));
        assertEquals("anyone?", chat.getInputBar().getEt().getText().toString());
    }
}
