/*
 * Checks that a session the server ends is wiped on the device and that the login home screen
 * opens as a new, cleared task. Each test signs in and connects the IM client. It then ends the
 * session in one of two ways: a request answered 401 after the account signs in elsewhere, or
 * SocketStatusHandler receiving a long-connection Failure with code 401. assertWiped then checks
 * the stored session, token, IM token, IM connection state and the stopped long-connection
 * service. waitFor polls a supplier while advancing the main looper and returns the first non-null
 * value.
 */
package app.session3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.InviteCodeActivityBinding;
import app.im.ImManager;
import app.push.SocketStatusHandler;
import app.storage2.TokenStore;
import app.storage2.UserSession;
import app.util.AppUtils;
import backend.BackendServer;
import backend.StandInAccount;
import com.dradalio.app.R;
import com.dradalio.app.im.ImConnectState;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.service.LongConnService;
import com.dradalio.app.ui.activity.login.InviteCodeActivity;
import com.dradalio.app.ui.activity.login.InviteCodeActivityCreator;
import com.dradalio.app.ui.activity.login.LoginHomeActivity;
import com.dradalio.app.websocket.data.AliveStatus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

@RunWith(RobolectricTestRunner.class)
public class SessionCleanerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend's address reaches NetService through a system property, which is set before
        // any test makes a request.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void aSessionTheServerEndedIsWipedAndLoginHomeOpens() throws Exception {
        signInWithIm("15550201");
        // Signing the same number in elsewhere makes the server reject this device's session on
        // its next request.
        StandInAccount.signInElsewhere("15550201");
        Application app = RuntimeEnvironment.getApplication();

        // The next request of the signed-in app (skipping the invite code) is answered 401.
        InviteCodeActivityCreator.create().start(AppUtils.appContext);
        // Robolectric only records started intents, so the activity is built from the intent the
        // creator started.
        InviteCodeActivity activity = Robolectric.buildActivity(InviteCodeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View input = activity.findViewById(R.id.et_code);
        ((InviteCodeActivityBinding) ((View) input.getParent().getParent()).getTag(R.id.gr)).confirmButton.performClick();
        Intent next = waitFor(() -> shadowOf(app).getNextStartedActivity());

        assertEquals(LoginHomeActivity.class.getName(), next.getComponent().getClassName());
        // Masking keeps only the two task flags, so any other flags on the intent do not affect
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertWiped();
    }

    @Test
    public void onlyALongConnectionFailureOf401EndsTheSession() throws Exception {
        signInWithIm("15550202");
        SocketStatusHandler handler = new SocketStatusHandler();

        // Neither a Failure with 500 nor a Ready status with 401 may end the session; only Failure
        // together with 401 does.
        handler.onStatusChanged(AliveStatus.Failure, 500);
        handler.onStatusChanged(AliveStatus.Ready, 401);
        assertTrue(UserSession.INSTANCE.isLogin());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        handler.onStatusChanged(AliveStatus.Failure, 401);
        assertEquals(LoginHomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertWiped();
    }

    /** Signs in as the app's sign-in does: the session is stored, then the IM client connects. */
    private static void signInWithIm(String phone) throws Exception {
        StandInAccount.signIn(phone);
        ImManager.INSTANCE.checkLoginAndConnect();
        // The ternary maps false to null, so waitFor keeps polling until the IM client reports
        // CONNECTED.
        waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED ? true : null);
    }

    private static void assertWiped() {
        // Idling first runs the work that ending the session posted to the main looper, before its
        // results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserSession.INSTANCE.isLogin());
        assertNull(UserSession.INSTANCE.getUserInfo());
        // Reloading the session after the in-memory checks shows that the wipe also reached the
        // stored data.
        UserSession.INSTANCE.refresh();
        assertFalse(UserSession.INSTANCE.isLogin());
        assertEquals("", UserSession.INSTANCE.getToken());
        assertNull(TokenStore.getMmkv().getString("im_rong_token", null));
        assertEquals(ConnectionStatus.SIGN_OUT, RongIMClient.getInstance().getCurrentConnectionStatus());
        assertEquals(ImConnectState.STATE_NONE, ImManager.INSTANCE.getConnectState().getValue());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(LongConnService.class.getName(), stopped.getComponent().getClassName());
    }

    /**
     * Each round advances the main looper by 100 ms of fake time, then sleeps 20 ms of real time,
     * for up to 30 s of wall time. It fails with "timed out" if the supplier never returns a
     * non-null value.
     */
    private static <T> T waitFor(java.util.function.Supplier<T> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        T value = null;
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            value = condition.get();
            Thread.sleep(20);
        }
        assertNotNull("timed out", value);
        return value;
    }
}
