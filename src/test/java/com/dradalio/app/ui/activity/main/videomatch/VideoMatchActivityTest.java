package com.dradalio.app.ui.activity.main.videomatch;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.analytics.MessageFragment;
import app.status.TabManager;
import backend.BackendServer;
import backend.CallEndpoints;
import backend.HostPhone;
import backend.StandInAccount;
import backend.UserEndpoints;
import backend.VideoMatchEndpoints;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.ui.activity.call.CallSteps;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/** The im tab's video match waits over the long connection for a match, calls it, and waits again. */
@RunWith(RobolectricTestRunner.class)
public class VideoMatchActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    /** The signed-in user (phone, with coins) opens the video match from the im tab: the match page the app starts. */
    static ActivityController<VideoMatchActivity> openMatch(String phone, int coins) throws Exception {
        UserInfo me = StandInAccount.signIn(phone);
        UserEndpoints.user(me.getUid()).put("coin", String.valueOf(coins));
        me.setCoin(String.valueOf(coins));
        return openMatch();
    }

    /** The signed-in user opens the video match from the im tab: the match page the app starts. */
    static ActivityController<VideoMatchActivity> openMatch() throws Exception {
        CallSteps.grantCameraAndMicrophone();
        MainActivity main = CallSteps.mainScreen();
        TabManager.instance.selectTab(0);
        MainScreenSteps.idle(1);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                ((MessageFragment) fragment).videoMatchAction.clickListener.invoke(null);
            }
        }
        Intent intent = CallSteps.nextStarted();
        assertEquals(VideoMatchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoMatchActivity.class, intent).setup();
    }

    /** The next screen the app starts, of kind, built from its Intent. */
    static <T extends Activity> ActivityController<T> next(Class<T> kind) throws Exception {
        Intent intent = CallSteps.nextStarted();
        assertEquals(kind.getName(), intent.getComponent().getClassName());
        ActivityController<T> activity = Robolectric.buildActivity(kind, intent).setup();
        CallSteps.idle(300);
        return activity;
    }

    /** The open match of the anchor uid at the stand-in. */
    static Map<String, Object> matchOf(String anchor) {
        for (Map<String, Object> match : BackendServer.store().table(VideoMatchEndpoints.MATCHES).values()) {
            if (anchor.equals(match.get("anchor_uid")) && !"closed".equals(match.get("state"))) {
                return match;
            }
        }
        return null;
    }

    @Test
    public void aHostWaitingOnItsMatchPageIsMatchedAndCalled() throws Exception {
        HostPhone host = HostPhone.register("15552601");
        host.videoMatch("vmatch_join", "");
        ActivityController<VideoMatchActivity> page = openMatch("15552602", 200);

        // The join reaches the stand-in over the long connection; the match's push starts the call.
        Intent intent = CallSteps.nextStarted();
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        CallActivity call = Robolectric.buildActivity(CallActivity.class, intent).setup().get();
        CallSteps.idle(1000);
        Map<String, Object> record = CallEndpoints.call(call.getSid());
        assertEquals(host.uid(), record.get("callee"));
        assertEquals("match_video", record.get("scene"));

        host.accept(record.get("caller").toString(), call.getSid());
        CallSteps.idle(2000);
        assertEquals(Integer.valueOf(1), call.viewModel.getCallStatus().getValue());
        host.hangUp(call.getSid());
        CallSteps.idle(1500);
        assertTrue(call.isFinishing());

        // The call's end puts the user back in the queue; leaving the match page takes it out.
        Map<String, Map<String, Object>> queue = BackendServer.store().table(VideoMatchEndpoints.QUEUE);
        String me = record.get("caller").toString();
        assertTrue(MainScreenSteps.await(() -> queue.containsKey(me) && !queue.get(me).containsKey("mid")));
        page.pause().stop().destroy();
        assertTrue(MainScreenSteps.await(() -> !queue.containsKey(me)));
    }
}
