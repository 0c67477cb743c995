package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.event.BusEvent;
import app.event.EventBus;
import app.status.TabManager;
import app.viewmodel2.IMViewModel;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.SelfConversation;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.im.ImSteps;
import io.rong.imlib.RongIMClient;

/**
 * The main screen's im tab: the IM engine signs in with the token the backend issued, the
 * conversations are listed with their unread counts, a new message counts and is dispatched.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    private static MessageFragment imTab(MainActivity main) {
        TabManager.instance.selectTab(0);
        MainScreenSteps.idle(1);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                return (MessageFragment) fragment;
            }
        }
        throw new AssertionError("no im tab");
    }

    private static SelfConversation conversationWith(IMViewModel viewModel, String uid) {
        for (SelfConversation conversation : viewModel.getConversations().getValue()) {
            if (uid.equals(conversation.getUserId())) {
                return conversation;
            }
        }
        return null;
    }

    @Test
    public void listsTheConversationsWithTheirUnreadCountsAndDropsADeletedOneUntilItsNextMessage() throws Exception {
        UserInfo peer = StandInAccount.register("15551301");
        UserEndpoints.user(peer.getUid()).put("nickname", "Mia");
        UserInfo other = StandInAccount.register("15551303");
        UserEndpoints.user(other.getUid()).put("nickname", "Ole");
        MainActivity main = MainScreenSteps.signedIn("15551302");
        String me = app.storage2.UserSession.INSTANCE.currentUid();
        ImSteps.peerSends(peer.getUid(), me, "hi");
        ImSteps.peerSends(peer.getUid(), me, "still there?");

        IMViewModel viewModel = imTab(main).viewModel;
        assertTrue("IM signed in", MainScreenSteps.await(() -> me.equals(RongIMClient.getInstance().getCurrentUserId())));
        Map<String, Object> account = UserEndpoints.user(me);
        assertTrue(String.valueOf(account.get("ry_token")).startsWith(me + "@"));
        assertTrue("listed", MainScreenSteps.await(() -> conversationWith(viewModel, peer.getUid()) != null));
        assertEquals(2, conversationWith(viewModel, peer.getUid()).getUnReadNum());
        // The list draws the row with the peer's name, which the app asks the backend for.
        android.view.View list = imTab(main).getView().findViewById(com.dradalio.app.R.id.np);
        MainScreenSteps.row(list, "Mia");
        // No quick-video card for this user (onlineFlag false): the card stays hidden.
        assertEquals(android.view.View.GONE, imTab(main).getView().findViewById(com.dradalio.app.R.id.acc).getVisibility());
        ImSteps.peerSends(other.getUid(), me, "hey");
        MainScreenSteps.row(list, "hey");

        ImSteps.peerSends(peer.getUid(), me, "hello?");
        assertTrue("counted", MainScreenSteps.await(() -> conversationWith(viewModel, peer.getUid()).getUnReadNum() == 3));
        // The new message moved Mia's row above Ole's, refreshed in place: a tap on it opens her chat.
        MainScreenSteps.row(list, "hello?").performClick();
        assertEquals(peer.getUid(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("targetId"));

        // Blocked or reported from the chat (or the profile): the row leaves the list, and the
        // user's next message brings it back.
        EventBus.bus.post(new BusEvent("temp_delete_message", peer.getUid(), System.currentTimeMillis()));
        assertTrue("deleted", MainScreenSteps.await(() -> conversationWith(viewModel, peer.getUid()) == null));
        ImSteps.peerSends(peer.getUid(), me, "one more");
        assertTrue("back", MainScreenSteps.await(() -> conversationWith(viewModel, peer.getUid()) != null));
    }
}
