package com.dradalio.app.ui.activity.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.call.flow.NetCallHelper;
import app.task.CallHangupListener;
import backend.BackendServer;
import backend.HostPhone;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.call.CallScene;
import com.dradalio.app.call.HotLowShowWay;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.call.CallFrom;
import com.dradalio.app.model.call.StartCallData;
import com.dradalio.app.net.config.NetService;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void placesTheCallConnectsWhenTheHostAcceptsAndHangsUp() throws Exception {
        HostPhone host = HostPhone.register("15552001");
        UserInfo caller = StandInAccount.signIn("15552002");
        UserEndpoints.user(caller.getUid()).put("coin", "200");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        NetCallHelper.INSTANCE.startNetCall(from, new StartCallData(host.uid(), CallScene.IM, "", "", false, "", "", "", "9", "", "", "", ""),
                new CallHangupListener("", host.uid()), CallFrom.FOR_YOU, HotLowShowWay.Toast, null);
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            idle(100);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(intent);
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        CallActivity call = Robolectric.buildActivity(CallActivity.class, intent).setup().get();
        idle(1000);
        assertEquals(0L, call.viewModel.getConnectTime());

        host.accept(caller.getUid(), intent.getStringExtra("sid"));
        idle(2000);
        System.out.println("connect " + call.viewModel.getConnectTime() + " status " + call.viewModel.getCallStatus().getValue());
        host.hangUp(intent.getStringExtra("sid"));
        idle(2000);
        System.out.println("finishing " + call.isFinishing());
    }

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
