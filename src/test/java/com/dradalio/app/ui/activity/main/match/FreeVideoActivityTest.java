/*
 * Registers three hosts, grants camera and audio, and sets the free-call toggle on in config.
 * Signing in as a new user then makes the main screen start FreeVideoActivity. The test builds
 * that activity from the captured Intent and waits for three cards. It taps the info layout, waits
 * for the tip dialog's button to enable, and accepts. It then checks that a CallActivity was
 * started for the middle follower and that the backend no longer offers anchors to this user.
 */
package com.dradalio.app.ui.activity.main.match;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.binding.FreeVideoBinding;
import app.binding.TaskItemBinding;
import app.storage2.UserSession;
import backend.ConfigEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.ui.activity.main.FreeVideoActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

@RunWith(RobolectricTestRunner.class)
public class FreeVideoActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
        // The toggle is set once for the class, before any sign-in, because the main screen reads
        // it when deciding whether to ask for free anchors.
        ConfigEndpoints.setValue("app_ui", "visible", Map.of("free_call_for_new_user_toggle", true));
    }

    @Test
    public void acceptingTheOfferCallsTheMiddleHost() throws Exception {
        MatchSteps.host("15550501");
        MatchSteps.host("15550502");
        // Three hosts let the offer fill the three cards awaited below.
        MatchSteps.host("15550503");
        // Permissions are granted up front so that permission checks on the call path already pass
        // when the call starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The remote toggle is on: the main screen asks for free anchors and offers them.
        MainScreenSteps.signedIn("15550500");
        UserInfo me = UserSession.INSTANCE.getUserInfo();
        // waitFor idles the main looper in 100 ms steps for up to 30 s until the supplier returns
        // non-null, then fails if it is still null.
        Intent intent = MatchSteps.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(FreeVideoActivity.class.getName(), intent.getComponent().getClassName());
        FreeVideoActivity activity = Robolectric.buildActivity(FreeVideoActivity.class, intent).setup().get();
        FreeVideoBinding binding = MatchSteps.binding(activity.getWindow().getDecorView(), FreeVideoBinding.class);
        // waitFor stops only on a non-null result, so the false case of the check maps to null.
        MatchSteps.waitFor(() -> binding.recyclerView.getAdapter().getItemCount() == 3 ? binding : null);

        binding.infoLayout.performClick();
        // The free-time tip: its call button counts down three seconds, then starts the call.
        TextView accept = MatchSteps.waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.g0));
        // The button starts disabled during the countdown; waiting for isEnabled is what lets the
        // click below take effect.
        MatchSteps.waitFor(() -> accept.isEnabled() ? accept : null);
        assertTrue(MatchSteps.binding(accept.getRootView(), TaskItemBinding.class).titleText.getText().toString().contains("30"));
        accept.performClick();
        // Reading from the activity's shadow, not the application's, shows that FreeVideoActivity
        // itself started the call.
        Intent call = MatchSteps.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // Of three cards the middle one is chosen.
        assertTrue(call.getExtras().toString().contains(activity.viewModel.followers.get(1).getUid()));
        // Today's free call is used: the offer is gone.
        assertTrue(MatchSteps.freeAnchors(me).isEmpty());
    }
}
