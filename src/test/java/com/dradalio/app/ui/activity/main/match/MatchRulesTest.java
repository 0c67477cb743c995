package com.dradalio.app.ui.activity.main.match;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.storage2.UserSession;
import app.util.AppUtils;
import app.viewmodel2.MatchViewModel;
import backend.BackendServer;
import backend.ConfigEndpoints;
import backend.MatchEndpoints;
import backend.StandInAccount;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.main.me.LikeAction;
import com.dradalio.app.ui.activity.main.FreeVideoActivity;
import com.dradalio.app.ui.activity.main.FreeVideoActivityCreator;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/** The rules the match, say-hi and free-call jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
        ConfigEndpoints.setValue("app_ui", "visible", Map.of("free_call_for_new_user_toggle", true));
    }

    /** A like matches only a user who liked first; a pass or a refused like never does; acted-on users are not dealt again. */
    @Test
    public void aLikeMatchesOnlyWhenLikedFirst() throws Exception {
        UserInfo me = StandInAccount.signIn("15550600");
        UserInfo stranger = StandInAccount.register("15550601");
        UserInfo fan = StandInAccount.register("15550602");
        MatchSteps.act(fan, me, "like");
        MatchViewModel model = new MatchViewModel();
        List<UserInfo> matched = new ArrayList<>();

        model.likeUser(stranger.getUid(), LikeAction.LIKE, stranger, user -> { matched.add(user); return null; });
        model.likeUser(fan.getUid(), LikeAction.DISLIKE, fan, user -> { matched.add(user); return null; });
        // A refused like (nobody by that uid) matches nothing either.
        model.likeUser("0", LikeAction.LIKE, fan, user -> { matched.add(user); return null; });
        MatchSteps.idleFor(1);
        assertTrue(matched.isEmpty());
        // The stranger likes back: now the stranger's like is the match.
        assertEquals(1, MatchSteps.like(stranger, me));

        model.loadUsers();
        MatchSteps.waitFor(() -> model.loadingFlag.getValue() || model.users.getValue() != null ? model : null);
        for (UserInfo dealt : model.users.getValue() == null ? List.<UserInfo>of() : model.users.getValue()) {
            assertNotEquals(stranger.getUid(), dealt.getUid());
            assertNotEquals(fan.getUid(), dealt.getUid());
        }
    }

    /** Once today's free call is used, the offer's next page tells so; a host is offered none. */
    @Test
    public void theFreeOfferEndsWithTodaysFreeCallAndSkipsHosts() throws Exception {
        MatchSteps.host("15550701");
        UserInfo me = StandInAccount.signIn("15550700");
        List<UserInfo> anchors = MatchSteps.freeAnchors(me);
        BackendServer.store().table("free_calls").put(MatchEndpoints.freeCallDay(me.getUid()), new java.util.HashMap<>());

        FreeVideoActivityCreator.create().userInfos(anchors).start(AppUtils.appContext);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FreeVideoActivity> controller = Robolectric.buildActivity(FreeVideoActivity.class, intent).create().start();
        // Back from a call (its sound stopped with a result), the page asks for more anchors.
        controller.get().viewModel.loading = true;
        controller.resume().visible();
        MatchSteps.waitFor(() -> controller.get().viewModel.canRefresh.getValue() ? controller : null);
        MatchSteps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? controller : null);

        // A host signed in with the toggle on: no free-call offer.
        MatchSteps.host("15550702");
        UserSession.INSTANCE.saveUser(StandInAccount.signInElsewhere("15550702"), true);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what came before
        }
        MainActivity main = MainScreenSteps.launch();
        MainScreenSteps.await(() -> main.viewModel.getGiftEnabledFlag().getValue());
        assertTrue(main.viewModel.getGiftEnabledFlag().getValue());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
