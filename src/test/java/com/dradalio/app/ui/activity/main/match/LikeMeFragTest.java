/*
 * Registers a host and stores its session, then launches the main screen and has two new users
 * like the host, first then second. Routing the match URL with index=1 starts MainActivity with a
 * jumpTo extra. The test builds that activity, follows it to MatchActivity and waits for two cards
 * in the list. Tapping the leading card likes back, which must open MatchedActivity for the second
 * fan, record the like at the backend and leave one card.
 */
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
import backend.MatchEndpoints;
import backend.StandInAccount;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.MatchedActivity;

@RunWith(RobolectricTestRunner.class)
public class LikeMeFragTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void aHostSeesWhoLikedItAndLikingBackOpensMatched() throws Exception {
        UserInfo me = MatchSteps.host("15550300");
        // The host's session from a separate sign-in is saved before launch, so the main screen
        // starts signed in as this host.
        UserSession.INSTANCE.saveUser(StandInAccount.signInElsewhere("15550300"), true);
        MainActivity main = MainScreenSteps.launch();
        UserInfo first = StandInAccount.register("15550301");
        UserInfo second = StandInAccount.register("15550302");
        MatchSteps.act(first, me, "like");
        // The second like is sent after the first, which is why the second fan's card is expected
        // first under newest-first order.
        MatchSteps.act(second, me, "like");

        // The route to who-liked-me opens the main screen, which jumps to the match screen's tab.
        RouterUtil.INSTANCE.routeUrl(main, "app://open?page=match&index=1");
        // The route starts an activity through the application rather than switching tabs
        // directly; its jumpTo extra names the target.
        Intent jump = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("who_like_me", jump.getStringExtra("jumpTo"));
        // MainActivity is rebuilt from the routed Intent so that it acts on jumpTo, and that is
        // what starts MatchActivity below.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, jump).setup().get();
        Intent intent = MatchSteps.waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
        // The list is polled until it is present, shown and holds exactly two children, since both
        // fans load asynchronously.
        ViewGroup list = MatchSteps.waitFor(() -> {
            ViewGroup found = activity.findViewById(R.id.t9);
            return found != null && found.isShown() && found.getChildCount() == 2 ? found : null;
        });

        // Newest first: the second fan's card leads; liking it back is a match.
        MatchSteps.binding(list.getChildAt(0), LikeMeItemBinding.class).secondImage.performClick();
        Intent matched = MatchSteps.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(MatchedActivity.class.getName(), matched.getComponent().getClassName());
        // The user extra is a string, so the uid is checked by containment.
        assertTrue(matched.getStringExtra("user").contains(second.getUid()));
        assertEquals("like", MatchEndpoints.action(me.getUid(), second.getUid()));
        // The liked-back card leaves the list, taking it from two children to one.
        MatchSteps.waitFor(() -> list.getChildCount() == 1 ? list : null);
    }
}
