package app.foryou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.binding.VideoIntroActivityBinding;
import app.config5.GlobalConfig;
import app.storage2.UserSession;
import backend.BackendServer;
import backend.StandInAccount;
import backend.UserEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.main.reco.RecoUser;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.main.MainActivity;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.me.ProfileActivity;
import com.dradalio.app.ui.activity.main.me.VideoIntroActivity;

/** The recommend tab: the other users from the stand-in's recommend list, refresh, paging, a card. */
@RunWith(RobolectricTestRunner.class)
public class ForYouFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void listsTheOtherUsersRefreshesAndOpensAVideoIntroFromACard() throws Exception {
        UserInfo withVideo = StandInAccount.register("15551501");
        UserInfo plain = StandInAccount.register("15551502");
        UserEndpoints.user(withVideo.getUid()).put("had_video", 1);
        MainActivity main = MainScreenSteps.signedIn("15551503");
        ForYouFragment page = MainScreenSteps.page(main, ForYouFragment.class);
        // The list leaves out the signed-in user, so two rows means both registered users have
        // loaded.
        assertTrue(MainScreenSteps.await(() -> uids(page).size() == 2));
        List<String> expected = new ArrayList<>(List.of(withVideo.getUid(), plain.getUid()));
        // sort(null) sorts by the Strings' natural order, which the next assert requires to match
        // the list's order.
        expected.sort(null);
        assertEquals(expected, uids(page));

        UserInfo later = StandInAccount.register("15551504");
        // Setting the layout refreshing reloads the list, which brings in the user registered
        // after the first load. A count of 3 afterwards shows the reload added no duplicates.
        page.getSwipeRefreshLayout().setRefreshing(true, true);
        assertTrue(MainScreenSteps.await(() -> uids(page).contains(later.getUid())));
        assertEquals(3, uids(page).size());

        card(page, withVideo.getUid()).performClick();
        Intent intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(withVideo.getUid(), intro.getStringExtra("userId"));
        // Robolectric only records started intents. The intro screen is built here from the
        // captured intent to check that it loads that user and inflates its binding.
        VideoIntroActivity introScreen = Robolectric.buildActivity(VideoIntroActivity.class, intro).setup().get();
        assertTrue(MainScreenSteps.await(() -> introScreen.viewModel.getUserInfo().getValue() != null));
        assertEquals(withVideo.getUid(), introScreen.viewModel.getUserInfo().getValue().getUid());
        assertNotNull(MainScreenSteps.binding(introScreen.getWindow().getDecorView(), VideoIntroActivityBinding.class));
        card(page, plain.getUid()).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void pagesFollowWhileTheyAreFullAndAnEmptyPageEndsTheList() throws Exception {
        int pageSize = GlobalConfig.frameConfig.pageSize;
        // A page size of 2 lets a handful of users span several pages. The field is static, so
        // finally restores it even when an assert fails.
        GlobalConfig.frameConfig.pageSize = 2;
        try {
            pagesFollow();
        } finally {
            GlobalConfig.frameConfig.pageSize = pageSize;
        }
    }

    private static void pagesFollow() throws Exception {
        // Registers at least three users, then keeps going while the users table holds an odd
        // count, so every page of 2 stays full until the empty one. Example: with 4 users before
        // the loop, i = 3 leaves 7, so i = 4 registers one more for 8.
        for (int i = 1; i < 4 || BackendServer.store().table("users").size() % 2 != 0; i++) {
            StandInAccount.register("1555151" + i);
        }
        MainActivity main = MainScreenSteps.signedIn("15551510");
        List<String> others = others(UserSession.INSTANCE.getUserId());
        ForYouFragment page = MainScreenSteps.page(main, ForYouFragment.class);
        assertTrue(MainScreenSteps.await(() -> uids(page).size() >= 2));
        assertEquals(others.subList(0, 2), uids(page).subList(0, 2));
        // The user scrolls to the end: each full page lets the list load the next; the empty one ends it.
        assertTrue(MainScreenSteps.await(() -> scrolledToEnd(page) && ShadowToast.getLatestToast() != null));
        assertEquals(others, uids(page));
        assertEquals(main.getString(R.string.qx), MainScreenSteps.toastText());
    }

    private static boolean scrolledToEnd(ForYouFragment page) {
        HRecycleView list = page.getRecycleView();
        // Scrolling to the last item is what asks the list for its next page. Returning true lets
        // this sit inside the await condition, so each poll scrolls again as the list grows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return true;
    }

    /** The uids of the stand-in's users other than me, in the list's order. */
    private static List<String> others(String me) {
        List<String> uids = new ArrayList<>();
        for (Map<String, Object> user : BackendServer.store().table("users").values()) {
            if (!me.equals(user.get("uid"))) {
                uids.add((String) user.get("uid"));
            }
        }
        uids.sort(null);
        return uids;
    }

    private static List<String> uids(ForYouFragment page) {
        List<String> uids = new ArrayList<>();
        // Before the first load the list has no item adapter, so this gives an empty list instead
        // of throwing. That lets await conditions poll from the start. Items that are not RecoUser
        // are skipped.
        List<?> items = page.getRecycleView().getItemAdapter() == null ? null : page.getRecycleView().getItemAdapter().items;
        if (items != null) {
            for (Object item : items) {
                if (item instanceof RecoUser) {
                    uids.add(((RecoUser) item).getUid());
                }
            }
        }
        return uids;
    }

    /** The list's card that shows the user with uid. */
    private static View card(ForYouFragment page, String uid) {
        HRecycleView list = page.getRecycleView();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Only attached child views are searched, so the row must be laid out. Holders bound
            // by another adapter are skipped, and the binding-adapter position indexes the item
            // adapter's own items.
            if (holder.getBindingAdapter() == list.getItemAdapter()) {
                Object item = list.getItemAdapter().items.get(holder.getBindingAdapterPosition());
                if (item instanceof RecoUser && uid.equals(((RecoUser) item).getUid())) {
                    return holder.itemView;
                }
            }
        }
        throw new AssertionError("no card for " + uid);
    }
}
