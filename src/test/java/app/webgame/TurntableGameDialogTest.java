package app.webgame;

import static com.dradalio.app.ui.activity.main.MainScreenSteps.await;
import static com.dradalio.app.ui.activity.main.MainScreenSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import android.os.Vibrator;

import app.call.flow.NetCallHelper;
import app.jsbridge.NativeBridge;
import app.task.CallHangupListener;
import backend.BackendServer;
import backend.ConfigEndpoints;
import backend.HostPhone;
import backend.LongConnEndpoints;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.call.CallScene;
import com.dradalio.app.call.HotLowShowWay;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.call.CallFrom;
import com.dradalio.app.model.call.StartCallData;
import com.dradalio.app.service.LongConnService;
import com.dradalio.app.ui.activity.main.im.ImSteps;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.pay.PayActivity;
import com.dradalio.app.ui.activity.web.WebSteps;
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;
import com.dradalio.app.viewmodel.web.game.TurnTableState;

/**
 * The lucky-draw turntable: in a call, the call page's game button opens
 * TurntableGameDialog on the server's game page (chat/game luck_draw_url), whose panel the stand-in opens for the call over the long connection
 * (the other side is pushed the panel); its close closes the panel and the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TurntableGameDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<LongConnService> service;
    private ActivityController<CallActivity> callScreen;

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
    public void theCallsGameButtonOpensThePanelAndItsCloseEndsIt() throws Exception {
        HostPhone host = HostPhone.register("15551802");
        UserInfo me = StandInAccount.signIn("15551801");
        ConfigEndpoints.setValue("chat", "game", Map.of("luck_draw_url", "https://games.example/luckydraw?from=15551801"));
        CallActivity call = inACall(me, host);

        call.getOnLuckDrawClick().clickListener.invoke(null);
        idle(1);
        TurntableGameDialog dialog = (TurntableGameDialog) call.getSupportFragmentManager().findFragmentByTag("TurntableGameDialog");
        assertNotNull(dialog);
        assertTrue(await(() -> dialog.getViewModel().getTurnTableState().state.getValue() == TurnTableState.State.OPENED));
        Map<String, Object> panel = BackendServer.store().table("lucky_draw_panels").get(dialog.getViewModel().getPid());
        assertEquals(call.getSid(), panel.get("sid"));
        assertEquals(me.getUid(), panel.get("sender_uid"));
        assertEquals(host.uid(), panel.get("receiver_uid"));
        assertEquals("https://games.example/luckydraw?from=15551801", WebSteps.loaded(dialog.getBridgeWebView()));

        dialog.closePanelHandler.clickListener.invoke(null);
        assertTrue(await(() -> call.getSupportFragmentManager().findFragmentByTag("TurntableGameDialog") == null));
        assertEquals("closed", panel.get("panel_status"));
    }

    /** A panel pushed for this user opens the dialog only when the call's peer opened it. */
    @Test
    public void onlyThePeersPanelOpensTheDialog() throws Exception {
        HostPhone host = HostPhone.register("15551804");
        UserInfo me = StandInAccount.signIn("15551803");
        CallActivity call = inACall(me, host);
        Map<String, Object> panel = new java.util.LinkedHashMap<>(Map.of("sid", call.getSid(), "pid", "77", "panel_status", "opened",
                "buss_status", 1, "sender_uid", "99999", "receiver_uid", me.getUid()));
        LongConnEndpoints.push(me.getUid(), "/channel/lucky_draw_panel", panel);
        idle(2);
        assertNull(call.getSupportFragmentManager().findFragmentByTag("TurntableGameDialog"));

        // The host's phone opened it: the server keeps the panel and pushes it.
        panel.put("sender_uid", host.uid());
        BackendServer.store().table("lucky_draw_panels").put("77", panel);
        LongConnEndpoints.push(me.getUid(), "/channel/lucky_draw_panel", panel);
        assertTrue(await(() -> call.getSupportFragmentManager().findFragmentByTag("TurntableGameDialog") != null));
        TurntableGameDialog dialog = (TurntableGameDialog) call.getSupportFragmentManager().findFragmentByTag("TurntableGameDialog");
        assertTrue(await(() -> dialog.getViewModel().getTurnTableState().state.getValue() == TurnTableState.State.OPENED));
        assertTrue(await(() -> "77".equals(dialog.getViewModel().getPid())));
    }

    /**
     * On the game's page: the page registers with the bridge and is told the opened panel,
     * reads the game's state, shows the pay page and vibrates; the info tick polls the panel.
     */
    @Test
    public void theGamesPageWorksThroughTheBridge() throws Exception {
        HostPhone host = HostPhone.register("15551806");
        UserInfo me = StandInAccount.signIn("15551805");
        CallActivity call = inACall(me, host);
        call.getOnLuckDrawClick().clickListener.invoke(null);
        idle(1);
        TurntableGameDialog dialog = (TurntableGameDialog) call.getSupportFragmentManager().findFragmentByTag("TurntableGameDialog");
        assertTrue(await(() -> dialog.getViewModel().getTurnTableState().state.getValue() == TurnTableState.State.OPENED));
        BridgeWebView page = dialog.getBridgeWebView();

        NativeBridge bridge = (NativeBridge) WebSteps.web(page).getJavascriptInterface("AndroidJSBridge");
        bridge.register();
        idle(1);
        WebSteps.web(page).getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        idle(1);
        // The request queued before the page registered reaches it now.
        assertTrue(WebSteps.loaded(page).contains("luckDrawStateSync"));
        assertTrue(WebSteps.loaded(page).contains("opened"));

        Map<?, ?> state = (Map<?, ?>) WebSteps.call(page, "getLuckDrawState", "{}").get("data");
        assertEquals(dialog.getViewModel().getPid(), state.get("pid"));
        WebSteps.call(page, "showPayPage", "{\"scene\":\"lucky_draw\"}");
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("lucky_draw", pay.getStringExtra("from"));
        WebSteps.call(page, "vibrate", "{}");
        assertEquals(100L, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

        // The info tick finds the panel closed at the server (its push lost): the dialog closes.
        BackendServer.store().table("lucky_draw_panels").get(dialog.getViewModel().getPid()).put("panel_status", "closed");
        assertTrue(await(() -> call.getSupportFragmentManager().findFragmentByTag("TurntableGameDialog") == null));
    }

    /** The call page re-created with the game up (a configuration change): the copy the fragment manager builds closes before it loads an empty page. */
    @Test
    public void aCallRecreatedWithTheGameUpClosesTheDialog() throws Exception {
        HostPhone host = HostPhone.register("15551808");
        UserInfo me = StandInAccount.signIn("15551807");
        CallActivity call = inACall(me, host);
        call.getOnLuckDrawClick().clickListener.invoke(null);
        idle(1);
        assertNotNull(call.getSupportFragmentManager().findFragmentByTag("TurntableGameDialog"));

        callScreen.recreate();
        assertNull(callScreen.get().getSupportFragmentManager().findFragmentByTag("TurntableGameDialog"));
    }

    /** Signed in on the main screen with the long connection up, in a call to host (the call page). */
    private CallActivity inACall(UserInfo me, HostPhone host) throws Exception {
        UserEndpoints.user(me.getUid()).put("coin", "200");
        service = ImSteps.mainScreenWithLongConnection();

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NetCallHelper.INSTANCE.startNetCall(from, new StartCallData(host.uid(), CallScene.IM, "", "", false, "", "", "", "9", "", "", "", ""),
                new CallHangupListener("", host.uid()), CallFrom.FOR_YOU, HotLowShowWay.Toast, null);
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && CallActivity.class.getName().equals(next[0].getComponent().getClassName())));
        callScreen = Robolectric.buildActivity(CallActivity.class, next[0]).setup();
        CallActivity call = callScreen.get();
        idle(1);

        return call;
    }
}
