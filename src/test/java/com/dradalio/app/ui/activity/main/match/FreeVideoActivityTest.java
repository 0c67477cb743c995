package com.dradalio.app.ui.activity.main.match;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.binding.FreeVideoBinding;
import app.binding.TaskItemBinding;
import app.util.AppUtils;
import backend.BackendServer;
import backend.StandInAccount;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.ui.activity.main.FreeVideoActivity;
import com.dradalio.app.ui.activity.main.FreeVideoActivityCreator;

@RunWith(RobolectricTestRunner.class)
public class FreeVideoActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void acceptingTheOfferCallsTheMiddleHost() throws Exception {
        MatchSteps.host("15550501");
        UserInfo middle = MatchSteps.host("15550502");
        MatchSteps.host("15550503");
        UserInfo me = StandInAccount.signIn("15550500");
        List<UserInfo> anchors = MatchSteps.freeAnchors(me);
        assertEquals(3, anchors.size());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        FreeVideoActivityCreator.create().userInfos(anchors).start(AppUtils.appContext);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FreeVideoActivity activity = Robolectric.buildActivity(FreeVideoActivity.class, intent).setup().get();
        FreeVideoBinding binding = MatchSteps.binding(activity.getWindow().getDecorView(), FreeVideoBinding.class);
        MatchSteps.waitFor(() -> binding.recyclerView.getAdapter().getItemCount() == 3 ? binding : null);

        binding.infoLayout.performClick();
        // The free-time tip: its call button counts down three seconds, then starts the call.
        TextView accept = MatchSteps.waitFor(() -> ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.g0));
        MatchSteps.waitFor(() -> accept.isEnabled() ? accept : null);
        assertTrue(MatchSteps.binding(accept.getRootView(), TaskItemBinding.class).titleText.getText().toString().contains("30"));
        accept.performClick();
        Intent call = MatchSteps.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getExtras().toString().contains(middle.getUid()));
        // Today's free call is used: the offer is gone.
        assertTrue(MatchSteps.freeAnchors(me).isEmpty());
    }
}
