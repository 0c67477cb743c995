package com.dradalio.app.ui.activity.call;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.binding.CallViewBinding;
import app.popup.KeyboardPopup;
import app.call.flow.NetCallHelper;
import app.storage2.UserSession;
import app.task.CallHangupListener;
import app.webgame.TurntableGameDialog;
import backend.CallEndpoints;
import backend.HostPhone;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.call.CallScene;
import com.dradalio.app.call.HotLowShowWay;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.call.CallFrom;
import com.dradalio.app.model.call.StartCallData;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/** A 1:1 video call placed from the main screen, as the recommend feed's card places it. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    /** The caller (phone, signed in once) on the main screen with coins places a call to host: the screen the app starts. */
    static Intent startCall(HostPhone host, String phone, int coins) throws Exception {
        UserInfo signedIn = UserSession.INSTANCE.getUserInfo();
        UserInfo caller = signedIn != null && phone.equals(signedIn.getPhone()) ? signedIn : StandInAccount.signIn(phone);
        UserEndpoints.user(caller.getUid()).put("coin", String.valueOf(coins));
        CallSteps.grantCameraAndMicrophone();
        NetCallHelper.INSTANCE.startNetCall(CallSteps.mainScreen(),
                new StartCallData(host.uid(), CallScene.IM, "", "", false, "", "", "", "9", "", "", "", ""),
                new CallHangupListener("", host.uid()), CallFrom.FOR_YOU, HotLowShowWay.Toast, null);
        return CallSteps.nextStarted();
    }

    /** startCall, and the call screen built from the Intent the app started. */
    static ActivityController<CallActivity> placeCall(HostPhone host, String phone, int coins) throws Exception {
        Intent intent = startCall(host, phone, coins);
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CallActivity> call = Robolectric.buildActivity(CallActivity.class, intent).setup();
        CallSteps.idle(1000);
        return call;
    }

    @Test
    public void connectsWhenTheHostAcceptsChargesTheMinuteAndHangsUp() throws Exception {
        HostPhone host = HostPhone.register("15552001");
        CallActivity call = placeCall(host, "15552002", 200).get();
        Map<String, Object> record = CallEndpoints.call(call.getSid());
        assertEquals(0L, call.viewModel.getConnectTime());

        host.accept(record.get("caller").toString(), call.getSid());
        CallSteps.idle(2000);
        assertEquals(Integer.valueOf(1), call.viewModel.getCallStatus().getValue());
        assertEquals("160", UserEndpoints.user(record.get("caller").toString()).get("coin"));
        assertEquals("160", call.viewModel.getCoinBalance().getValue());

        CallViewBinding binding = CallSteps.binding(call.getWindow().getDecorView(), CallViewBinding.class);
        binding.micIcon.performClick();
        assertEquals(Boolean.FALSE, call.viewModel.getMicOn().getValue());
        boolean translating = Boolean.TRUE.equals(call.viewModel.getVoiceTranslating().getValue());
        binding.speakerButton.performClick();
        assertEquals(!translating, Boolean.TRUE.equals(call.viewModel.getVoiceTranslating().getValue()));
        // The keyboard over the call's input (as the activity's keyboard popup reports it) hides
        // the shown like-or-not feedback row; its fall shows the row again.
        call.viewModel.getTipVisible().setValue(true);
        CallSteps.idle(600);
        KeyboardPopup.HeightNotifier keyboard = call.popupHelper.heightListener2;
        keyboard.keyboardOpen = true;
        keyboard.delta = 300;
        keyboard.run();
        assertEquals(View.VISIBLE, call.getInputLayout().getVisibility());
        assertEquals(View.INVISIBLE, call.getLikeOrNotLayout().getVisibility());
        keyboard.keyboardOpen = false;
        keyboard.run();
        assertEquals(View.VISIBLE, call.getLikeOrNotLayout().getVisibility());
        binding.secondaryIcon.performClick();
        binding.backgroundView.performClick();
        CallSteps.idle(300);
        assertTrue(shown(call, TurntableGameDialog.class));

        binding.hangupButton.performClick();
        CallSteps.idle(2000);
        assertTrue(call.isFinishing());
        assertEquals("closed", record.get("state"));
        assertEquals(record.get("caller"), record.get("closed_by"));
        // The gift button opens the gift panel; the panel itself (and the gift store it opens) is
        // the gifts part's, so it is checked last, with nothing run after it.
        binding.coverView.performClick();
        assertEquals(Boolean.TRUE, call.viewModel.getPanelVisible().getValue());
    }

    private static boolean shown(CallActivity call, Class<?> dialog) {
        for (Fragment fragment : call.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }
}
