/*
 * Places a call with the free scene and free origin from the signed-in user's main screen, and the
 * host accepts it. The user hangs up, and the test checks that the next Intent opens the free
 * call's end for that host with no minute billed.
 */
package com.dradalio.app.ui.activity.call;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.binding.CallViewBinding;
import app.call.flow.NetCallHelper;
import app.task.CallHangupListener;
import backend.CallEndpoints;
import backend.HostPhone;
import backend.StandInAccount;
import com.dradalio.app.call.CallScene;
import com.dradalio.app.call.HotLowShowWay;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.call.CallFrom;
import com.dradalio.app.model.call.StartCallData;
import com.dradalio.app.ui.activity.FreeCallEndActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/** A user's free call ends, and the call tick's close (which tells its free time) opens the free call's end. */
@RunWith(RobolectricTestRunner.class)
public class FreeCallEndActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    /** A user's free call (the free-call offer's scene) that the host took: the user's hang-up opens the free call's end. */
    @Test
    public void theUsersHangUpOfAFreeCallOpensTheFreeCallsEnd() throws Exception {
        HostPhone host = HostPhone.register("15552511");
        UserInfo user = StandInAccount.signIn("15552512");
        CallSteps.grantCameraAndMicrophone();
        // The same StartCallData shape the paid call tests use, with CallScene.FREE and
        // CallFrom.FREE in place of IM and FOR_YOU.
        NetCallHelper.INSTANCE.startNetCall(CallSteps.mainScreen(),
                new StartCallData(host.uid(), CallScene.FREE, "", "", false, "", "", "", "9", "", "", "", ""),
                new CallHangupListener("", host.uid()), CallFrom.FREE, HotLowShowWay.Toast, null);
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, CallSteps.nextStarted()).setup();
        CallActivity call = controller.get();
        // The screen is given a second to run its start before the host accepts the call by its
        // sid.
        CallSteps.idle(1000);
        host.accept(user.getUid(), call.getSid());
        CallSteps.idle(1500);
        // Status 1 is the connected state the other call tests also wait for before hanging up.
        assertEquals(Integer.valueOf(1), call.viewModel.getCallStatus().getValue());

        CallSteps.binding(call.getWindow().getDecorView(), CallViewBinding.class).hangupButton.performClick();
        Intent end = CallSteps.nextStarted();

        assertEquals(FreeCallEndActivity.class.getName(), end.getComponent().getClassName());
        assertTrue(end.getExtras().toString().contains(host.uid()));
        // A free call bills no minute, unlike a paid one, where connecting already takes the
        // first.
        assertEquals(0, CallEndpoints.call(call.getSid()).get("minutes"));
        // The call screen is taken through pause, stop and destroy so it does not stay open past
        // the test.
        controller.pause().stop().destroy();
    }
}
