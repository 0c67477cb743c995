package app.gift.dialog;

import static com.dradalio.app.ui.activity.main.MainScreenSteps.await;
import static com.dradalio.app.ui.activity.main.MainScreenSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import app.binding.GiftItemBinding2;
import app.binding.HomeBinding;
import app.storage2.UserSession;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.gift.GiftEntity;
import com.dradalio.app.model.im.GiftChatMsg;
import com.dradalio.app.model.im.msg.GiftMessageWrapper;
import com.dradalio.app.service.LongConnService;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.im.ChatActivity;
import com.dradalio.app.ui.activity.main.im.ChatActivityCreator;
import com.dradalio.app.ui.activity.main.im.ImSteps;
import com.dradalio.app.ui.activity.pay.PayActivity;

/**
 * Send a gift: the chat's gift button opens SendGiftDialog, whose GiftListFragment shows
 * the stand-in's gift list (kept in Room); a pick is sent over the long connection against the
 * sender's coins (the receiver credited), its animation starts and its IM message goes to the
 * receiver; too few coins start the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SendGiftDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that stop can destroy the service a test started. It stays null when a test never
     * reaches openFromChat.
     */
    private ServiceController<LongConnService> service;
    private ChatActivity chat;
    /**
     * The controller is kept so a test can recreate the chat, after which chat must be read from
     * it again.
     */
    private ActivityController<ChatActivity> chatScreen;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void aGiftFromTheChatIsChargedAnimatedAndReachesThePeer() throws Exception {
        UserInfo peer = StandInAccount.register("15551602");
        SendGiftDialog dialog = openFromChat("15551601", "100", peer);
        pick(dialog, 1);
        send(dialog);

        assertTrue(await(() -> "50".equals(UserEndpoints.user(uid()).get("coin"))));
        assertEquals("25", UserEndpoints.user(peer.getUid()).get("point"));
        // The SVGA player's sheet (SvgaGiftItemView) is up.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mi) != null));
        // The last row of the chat's message list is the sent gift message, which names gift 2,
        // the one picked at position 1.
        List<Object> rows = chat.chatFragment.viewModel.messageList.getValue();
        GiftMessageWrapper sent = (GiftMessageWrapper) rows.get(rows.size() - 1);
        assertEquals("2", ((GiftChatMsg) sent.getContent()).getContent().getGiftId());
    }

    @Test
    public void tooFewCoinsChargeNothingAndStartThePayScreen() throws Exception {
        UserInfo peer = StandInAccount.register("15551604");
        SendGiftDialog dialog = openFromChat("15551603", "20", peer);
        pick(dialog, 2);
        send(dialog);

        // A one-slot array holds the intent because the lambda can only capture effectively final
        // locals. Each poll takes the next started intent, so intents for other screens are passed
        // over until PayActivity's appears.
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && PayActivity.class.getName().equals(next[0].getComponent().getClassName())));
        // With 20 coins, gift 3 is not sent: the sender's balance is unchanged and the peer never
        // gets a point field.
        assertEquals("20", UserEndpoints.user(uid()).get("coin"));
        assertEquals(null, UserEndpoints.user(peer.getUid()).get("point"));
    }

    @Test
    public void aChatRecreatedWithTheDialogUpClosesItAndKeepsRunning() throws Exception {
        UserInfo peer = StandInAccount.register("15551606");
        openFromChat("15551605", "100", peer);

        chatScreen.recreate(); // a rotation: the fragment manager builds the dialog anew
        idle(2);
        chat = chatScreen.get();
        // The tag is looked up in the activity's manager and in every fragment's child manager,
        // because the dialog was shown from the chat fragment's child manager.
        assertNull(chat.getSupportFragmentManager().findFragmentByTag("SendGiftDialogV2"));
        for (Fragment page : chat.getSupportFragmentManager().getFragments()) {
            assertNull(page.getChildFragmentManager().findFragmentByTag("SendGiftDialogV2"));
        }
    }

    @Test
    public void aBadgeVisibleGiftRowKeepsItsCoverAndIsHighlighted() {
        // Inflated alone with no parent, so the row's binding is checked without any dialog around
        // it.
        GiftItemBinding2 row = DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.item_send_gift, null, false);
        row.setBadgeVisible(true);
        row.executePendingBindings();
        assertEquals(View.VISIBLE, row.coverImage.getVisibility());
        assertEquals(app.getColor(R.color.aw), row.nameText.getCurrentTextColor());
    }

    private static String uid() {
        return UserSession.INSTANCE.userId();
    }

    /**
     * Signed in with coins at the stand-in, the main screen from the launcher with its long
     * connection up (the phone's part: binding and starting the declared service), the chat with
     * peer, and the dialog its gift button opens, once the gift list shows.
     */
    private SendGiftDialog openFromChat(String phone, String coins, UserInfo peer) throws Exception {
        UserInfo me = StandInAccount.signIn(phone);
        UserEndpoints.user(me.getUid()).put("coin", coins);
        service = ImSteps.mainScreenWithLongConnection();
        ImSteps.connectIm();

        chatScreen = Robolectric.buildActivity(ChatActivity.class,
                ChatActivityCreator.newIntent(app, peer.getUid())).setup();
        chat = chatScreen.get();
        idle(2);
        // View tx in the chat's input bar is the gift button. Its dialog then sits in the chat
        // fragment's child manager under the tag SendGiftDialogV2.
        chat.chatFragment.getInputBar().findViewById(R.id.tx).performClick();
        idle(1);
        SendGiftDialog dialog = (SendGiftDialog) chat.chatFragment.getChildFragmentManager().findFragmentByTag("SendGiftDialogV2");
        assertNotNull(dialog);
        assertTrue(await(() -> dialog.getFirstGiftFragment().getGiftListLiveData().getValue() != null
                && dialog.getFirstGiftFragment().getGiftListLiveData().getValue().size() == 3));
        return dialog;
    }

    /** Taps the gift at position on the gift tab's first page. */
    private static void pick(SendGiftDialog dialog, int position) {
        RecyclerView page = dialog.getFirstGiftFragment().getPageViews().get(0);
        // Measuring and laying out the page at 1080 by 1200 pixels makes it create view holders.
        // findViewHolderForAdapterPosition only finds holders that have been laid out.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1200);
        ((GiftAdapter.GiftViewHolder) page.findViewHolderForAdapterPosition(position)).getBinding().container.performClick();
        idle(1);
        GiftEntity picked = dialog.viewModel.getSelectedGift().getValue();
        // The selected gift's id must be position plus one: position 1 selects gift "2", and
        // position 2 selects gift "3".
        assertEquals(String.valueOf(position + 1), picked.getId());
    }

    /** The dialog's send button, which shows inside the dialog's window (Robolectric's 320x470 dp screen). */
    private static void send(SendGiftDialog dialog) {
        View send = MainScreenSteps.binding(dialog.requireView(), HomeBinding.class).moreText;
        int[] at = new int[2];
        send.getLocationInWindow(at);
        // The button must be shown, and its bottom edge (its top in window coordinates plus its
        // height) must lie within the root view's height. A button pushed below the window fails
        // here instead of being clicked unseen.
        assertTrue(send.isShown() && at[1] + send.getHeight() <= send.getRootView().getHeight());
        send.performClick();
        idle(2);
    }
}
