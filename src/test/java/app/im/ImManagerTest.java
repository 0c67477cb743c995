package app.im;

import static com.dradalio.app.ui.activity.main.MainScreenSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage2.TokenStore;
import app.storage2.UserSession;
import backend.BackendServer;
import backend.StandInAccount;
import com.dradalio.app.im.ImConnectState;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.im.ImSteps;
import io.rong.imlib.RongIMClient;

/** The IM engine's sign-in: a stored IM token that the IM refuses gives way to a new one from the backend. */
@RunWith(RobolectricTestRunner.class)
public class ImManagerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void aRefusedImTokenIsDroppedAndTheNextConnectSignsInWithANewOne() throws Exception {
        UserInfo me = StandInAccount.signIn("15551611");
        // The session stored an IM token the IM no longer takes (the stand-in refuses one naming no user).
        me.setRyToken("@old");
        UserSession.INSTANCE.saveUser(me, true);
        ImManager.INSTANCE.checkLoginAndConnect();
        idle(1);
        assertEquals(ImConnectState.STATE_ERROR, ImManager.INSTANCE.getConnectState().getValue());

        // The retry (the im tab's on ERROR, or the next start's) asks the backend for a new token.
        ImSteps.connectIm();
        assertEquals(me.getUid(), RongIMClient.getInstance().getCurrentUserId());
        assertTrue(TokenStore.getMmkv().getString("im_rong_token", "").startsWith(me.getUid() + "@"));
    }
}
