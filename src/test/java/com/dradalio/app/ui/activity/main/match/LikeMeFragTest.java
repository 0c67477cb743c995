package com.dradalio.app.ui.activity.main.match;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.LikeMeItemBinding;
import app.storage2.UserSession;
import app.upload2.RouterUtil;
import app.util.AppUtils;
import backend.BackendServer;
import backend.MatchEndpoints;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MatchedActivity;

@RunWith(RobolectricTestRunner.class)
public class LikeMeFragTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void aHostSeesWhoLikedItAndLikingBackOpensMatched() throws Exception {
        UserInfo first = StandInAccount.register("15550301");
        UserInfo second = StandInAccount.register("15550302");
        StandInAccount.register("15550300");
        UserEndpoints.user(StandInAccount.signInElsewhere("15550300").getUid()).put("chat_getpoint", 1);
        UserInfo me = StandInAccount.signInElsewhere("15550300");
        UserSession.INSTANCE.saveUser(me, true);
        MatchSteps.act(first, me, "like");
        MatchSteps.act(second, me, "like");

        RouterUtil.INSTANCE.routeUrl(AppUtils.appContext, "app://open?page=match&index=1");
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("who_like_me", main.getStringExtra("jumpTo"));
        // MainActivity.handleJump's start for "who_like_me".
        MatchActivityCreator.create().index(1).start(AppUtils.appContext);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
        ViewGroup list = MatchSteps.waitFor(() -> {
            ViewGroup found = activity.findViewById(R.id.t9);
            return found != null && found.isShown() && found.getChildCount() == 2 ? found : null;
        });

        // Newest first: the second fan's card leads; liking it back is a match.
        MatchSteps.binding(list.getChildAt(0), LikeMeItemBinding.class).secondImage.performClick();
        Intent matched = MatchSteps.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(MatchedActivity.class.getName(), matched.getComponent().getClassName());
        assertTrue(matched.getStringExtra("user").contains(second.getUid()));
        assertEquals("like", MatchEndpoints.action(me.getUid(), second.getUid()));
        MatchSteps.waitFor(() -> list.getChildCount() == 1 ? list : null);
    }
}
