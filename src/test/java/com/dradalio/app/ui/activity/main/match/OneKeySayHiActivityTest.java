package com.dradalio.app.ui.activity.main.match;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.OneKeySayHiBinding;
import app.util.AppUtils;
import backend.BackendServer;
import backend.MatchEndpoints;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.OneKeySayHiActivity;
import com.dradalio.app.ui.activity.main.OneKeySayHiActivityCreator;

@RunWith(RobolectricTestRunner.class)
public class OneKeySayHiActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void theOfferedHostsAreGreetedAndThePageCloses() throws Exception {
        UserInfo first = MatchSteps.host("15550401");
        UserInfo second = MatchSteps.host("15550402");
        StandInAccount.register("15550403");
        UserInfo me = StandInAccount.signIn("15550400");
        List<UserInfo> anchors = MatchSteps.greetAnchors(me);
        assertEquals(2, anchors.size());

        OneKeySayHiActivityCreator.create(anchors).start(AppUtils.appContext);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OneKeySayHiActivity activity = Robolectric.buildActivity(OneKeySayHiActivity.class, intent).setup().get();
        OneKeySayHiBinding binding = MatchSteps.binding(activity.getWindow().getDecorView(), OneKeySayHiBinding.class);
        MatchSteps.waitFor(() -> ((ViewGroup) binding.recyclerView).getChildCount() == 2 ? binding : null);

        binding.emptyText.performClick();
        MatchSteps.waitFor(() -> activity.isFinishing() ? activity : null);
        assertTrue(MatchEndpoints.greeted(me.getUid(), first.getUid()));
        assertTrue(MatchEndpoints.greeted(me.getUid(), second.getUid()));
        assertTrue(MatchSteps.greetAnchors(me).isEmpty());
    }
}
