/*
 * Holds two tests. The first checks that the album pager adapter rebuilds its page when given new
 * data. The second routes a signed-in user to the match deck of two cards, where a fan has already
 * liked the user. Swiping each card likes the fan and passes the other, and only the like opens
 * MatchedActivity. The backend must then hold both actions. Last, tapping the matched screen's
 * subtitle closes it.
 */
package com.dradalio.app.ui.activity.main.match;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.MatchedActivityBinding;
import app.binding2.UserAlbumPhotoItem;
import app.upload2.RouterUtil;
import app.storage2.UserSession;
import backend.MatchEndpoints;
import backend.StandInAccount;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.main.me.UserAlbumPhoto;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.MatchedActivity;
import com.dradalio.app.ui.view.swipeCard.CardContainer;

@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void anAlbumPagerGivenNewPhotosRebuildsItsPage() {
        // A bare Activity hosts the pager, so only the adapter's own behaviour is tested, without
        // MatchActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        UserAlbumPhotoItem adapter = new UserAlbumPhotoItem(host);
        adapter.dataList = Collections.singletonList(new UserAlbumPhoto());
        pager.setAdapter(adapter);
        host.setContentView(pager);
        // Idling the main looper lets the pager lay out and instantiate its single page before
        // that page is captured.
        shadowOf(Looper.getMainLooper()).idle();
        View shown = pager.getChildAt(0);
        adapter.dataList = Collections.singletonList(new UserAlbumPhoto());
        adapter.notifyDataSetChanged();
        assertEquals(1, pager.getChildCount());
        // A different child means the old page was destroyed and instantiated again, which
        // ViewPager does after notifyDataSetChanged only when the adapter's getItemPosition does
        // not report the item unchanged.
        assertNotSame(shown, pager.getChildAt(0));
    }

    @Test
    public void likeAndPassTheCardsAndAMutualLikeOpensMatched() throws Exception {
        MainActivity main = MainScreenSteps.signedIn("15550200");
        UserInfo me = UserSession.INSTANCE.getUserInfo();
        UserInfo fan = StandInAccount.register("15550201");
        UserInfo other = StandInAccount.register("15550202");
        // The fan likes first, so the user's like of the fan is mutual, while the like-or-pass of
        // the other user is one-sided.
        MatchSteps.act(fan, me, "like");

        RouterUtil.INSTANCE.routeUrl(main, "app://open?page=match");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
        // The deck is polled until its adapter holds two users; the signed-in user does not appear
        // in the deck.
        CardContainer cards = MatchSteps.waitFor(() -> {
            CardContainer found = activity.findViewById(R.id.ea);
            return found != null && found.adapter != null && found.adapter.getCount() == 2 ? found : null;
        });
        assertEquals(View.VISIBLE, cards.getVisibility());

        Intent matched = null;
        for (int i = 0; i < 2; i++) {
            // getItem(i) is taken as the top card on swipe i, which presumes swiped cards stay in
            // the adapter so that index i lines up with the i-th swipe.
            UserInfo top = (UserInfo) cards.adapter.getItem(i);
            boolean like = top.getUid().equals(fan.getUid());
            MatchSteps.drag(cards, like);
            // idleFor(2) runs 21 rounds of 100 ms looper time with a 20 ms sleep, giving the like
            // request time to return before the started activity is read.
            MatchSteps.idleFor(2);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (like) {
                assertEquals(MatchedActivity.class.getName(), next.getComponent().getClassName());
                assertTrue(next.getStringExtra("user").contains(fan.getUid()));
                matched = next;
            } else {
                // A pass must start nothing, so the activity shadow's next Intent is null.
                assertNull(next);
            }
        }
        assertEquals("like", MatchEndpoints.action(me.getUid(), fan.getUid()));
        // The backend stores the pass as "dislike".
        assertEquals("dislike", MatchEndpoints.action(me.getUid(), other.getUid()));
        assertNotNull(matched);

        // The matched screen says hi to the match and closes.
        MatchedActivity screen = Robolectric.buildActivity(MatchedActivity.class, matched).setup().get();
        MatchSteps.binding(screen.getWindow().getDecorView(), MatchedActivityBinding.class).subtitleText.performClick();
        // waitFor returns only once the screen reports isFinishing, so the test fails after 30 s
        // if the tap does not close it.
        MatchSteps.waitFor(() -> screen.isFinishing() ? screen : null);
    }
}
