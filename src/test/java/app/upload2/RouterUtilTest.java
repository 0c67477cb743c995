/*
 * Checks how system-message deep links are routed to screens. Before each test, a fresh number
 * signs in, the main screen opens and IM connects. One system message is then sent from 10001, the
 * system messages screen is built, and its first row's SysChatBinder is kept. route builds a
 * message carrying a given link, invokes that binder's click listener and returns the next started
 * intent, so each call reads only what its own click started. The invite test changes the
 * signed-in user's fields between routes to step through the verify states.
 */
package app.upload2;

import static com.dradalio.app.ui.activity.main.MainScreenSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.binding.ProfileInfoBinding;
import app.storage2.UserSession;
import backend.StandInAccount;
import com.dradalio.app.R;
import com.dradalio.app.bind.binder.im.SysChatBinder;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.SystemCustomMessage;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.im.ChatActivity;
import com.dradalio.app.ui.activity.main.im.ImSteps;
import com.dradalio.app.ui.activity.main.im.SystemMsgActivity;
import com.dradalio.app.ui.activity.main.im.SystemMsgActivityCreator;
import com.dradalio.app.ui.activity.main.match.MatchActivity;
import com.dradalio.app.ui.activity.main.me.InviteFriendsActivity;
import com.dradalio.app.ui.activity.main.me.ProfileActivity;
import com.dradalio.app.ui.activity.main.me.TaskActivity;
import com.dradalio.app.ui.activity.web.CommonWebActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Deep links: a system message's link (SysChatBinder), opened by RouterUtil, starts the
 * screen the link names; the invite link needs an anchor whose account is verified.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in openSystemMessages and reused by every route call in the test.
     */
    private SysChatBinder binder;

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    /** Signed in on the main screen; the system messages' screen, whose rows route their links. */
    @Before
    public void openSystemMessages() throws Exception {
        // Taking nanoTime modulo ten million after 555 gives each test a different number with
        // high likelihood, so tests rarely share an account.
        UserInfo me = StandInAccount.signIn("555" + System.nanoTime() % 10_000_000);
        MainScreenSteps.launch();
        ImSteps.connectIm();
        // The list needs at least one message so that a binder exists at index 0; this message's
        // empty link is never routed.
        RongIMClient.getInstance().sendFrom("10001", Conversation.ConversationType.SYSTEM, me.getUid(), link(""));
        SystemMsgActivity messages = Robolectric.buildActivity(SystemMsgActivity.class,
                SystemMsgActivityCreator.newIntent(app)).setup().get();
        idle(2);
        binder = (SysChatBinder) messages.viewModel.binders.get(0);
        // Draining the recorded starts empties the queue, so the first intent route reads is the
        // one its own click started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start opened before
        }
    }

    private static SystemCustomMessage link(String link) {
        // The link is put into the JSON as it is, so test links must contain no quote or backslash
        // to keep the JSON valid.
        String json = "{\"content\":{\"type\":\"push\",\"push\":{\"title\":\"t\",\"content\":\"x\"},\"deeplink\":\"" + link + "\"}}";
        return new SystemCustomMessage(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Taps a system message's link; the Intent it started, or null. */
    private Intent route(String url) {
        // The listener receives null; the click acts on the message content that was passed to
        // pushClick.
        binder.pushClick(link(url).getContent()).clickListener.invoke(null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void eachLinkOpensTheScreenItNames() {
        Intent profile = route("dradalio://open?page=user_details&user_id=30003");
        assertEquals(ProfileActivity.class.getName(), screen(profile));
        assertEquals("30003", profile.getStringExtra("uid"));
        assertEquals("30004", route("dradalio://open?page=chat&user_id=30004").getStringExtra("targetId"));
        assertEquals(TaskActivity.class.getName(), screen(route("dradalio://open?page=task")));
        // index=0 opens MatchActivity, while index=1 opens the main screen with jumpTo set to
        // who_like_me.
        assertEquals(MatchActivity.class.getName(), screen(route("dradalio://open?page=match&index=0")));
        Intent likes = route("dradalio://open?page=match&index=1");
        assertEquals(MainActivity.class.getName(), screen(likes));
        assertEquals("who_like_me", likes.getStringExtra("jumpTo"));
        Intent web = route("dradalio://open?page=web&url=https%3A%2F%2Fexample.org%2Frules&title=Rules");
        assertEquals(CommonWebActivity.class.getName(), screen(web));
        assertEquals("https://example.org/rules", web.getStringExtra("url"));
        assertEquals("Rules", web.getStringExtra("title"));
        // A plain https link with no app scheme also opens a screen, with the whole link as its
        // url extra.
        assertEquals("https://example.org/page", route("https://example.org/page").getStringExtra("url"));
        Intent browser = route("dradalio://open?page=browser&url=https%3A%2F%2Fexample.org%2Fout");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/out", browser.getDataString());
        // A chat link without user_id starts nothing.
        assertNull(route("dradalio://open?page=chat"));
    }

    @Test
    public void theInviteLinkNeedsAVerifiedAnchor() {
        String invite = "dradalio://open?page=invite";
        UserInfo user = UserSession.INSTANCE.currentUser();
        // Before any of the user's fields are changed, the invite link starts nothing.
        assertNull(route(invite));

        // With chatGetPoint set to 1 and the status under_review, the route starts nothing and
        // shows the z1 toast.
        user.setChatGetPoint(1);
        user.setVerifyStatus("under_review");
        assertNull(route(invite));
        assertEquals(app.getString(R.string.z1), MainScreenSteps.toastText());

        user.setVerifyStatus("init");
        // With the status init, the route starts nothing but, after one idle, shows a dialog whose
        // decor view binds a ProfileInfoBinding.
        assertNull(route(invite));
        idle(1);
        // The verify popup (ProfileFormPage).
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(MainScreenSteps.binding(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ProfileInfoBinding.class));

        user.setVerifyStatus("pass");
        // Only the status pass lets the invite link start InviteFriendsActivity.
        assertEquals(InviteFriendsActivity.class.getName(), screen(route(invite)));
    }
}
