/*
 * Checks that an anchor's post list, reached as an avatar tap reaches it, holds only her posts,
 * newest first, with the lock flag each was published with. Three accounts are used: the anchor,
 * another poster whose post must be left out, and the signed-in viewer. Control goes from the
 * profile activity, through the click that starts the posts screen, to AnchorPostActivity, whose
 * PostCategoryFrag view model is polled until its posts load.
 */
package com.dradalio.app.ui.activity.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.ProfileActivityBinding;
import app.util.AppUtils;
import backend.BackendServer;
import backend.StandInAccount;
import backend.StandInPosts;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.me.MeSteps;
import com.dradalio.app.ui.activity.main.me.ProfileActivity;
import com.dradalio.app.ui.activity.main.me.ProfileActivityCreator;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;

@RunWith(RobolectricTestRunner.class)
public class AnchorPostActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The address returned by BackendServer.start is put in the system property named by
        // NetService.BACKEND_PROPERTY before any activity sends a request.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void listsThePostsOfTheAnchorOnly() throws Exception {
        UserInfo anchor = StandInAccount.register("15580001");
        UserInfo other = StandInAccount.register("15580002");
        // The third argument differs between her posts: the one published with 0 is asserted
        // unlocked, the one with 3 locked.
        StandInPosts.publish(anchor, "morning", 0);
        StandInPosts.publish(other, "not hers", 0);
        StandInPosts.publish(anchor, "evening", 3);
        // The viewer is a third account, so neither poster is the signed-in user.
        StandInAccount.signIn("15580003");

        // Reached as an avatar tap reaches it: her profile, which shows her posts, then its posts entry.
        ProfileActivityCreator.create(anchor.getUid()).from("im").start(AppUtils.appContext);
        ProfileActivity profile = MeSteps.start(ProfileActivity.class);
        ProfileActivityBinding binding = MeSteps.binding(profile, ProfileActivityBinding.class);
        // Waiting for the profile's own post list keeps the next click from landing before the
        // profile has loaded.
        MeSteps.waitFor("her posts on the profile", () -> binding.postList.getChildCount() > 0);
        // The click on giftLayout starts the next activity, whose intent is collected from the
        // profile's shadow.
        binding.giftLayout.performClick();
        Intent intent = MeSteps.waitFor("the posts", () -> shadowOf(profile).getNextStartedActivity());
        AnchorPostActivity activity = Robolectric.buildActivity(AnchorPostActivity.class, intent).setup().get();
        PostCategoryFrag posts = (PostCategoryFrag) activity.getSupportFragmentManager().findFragmentById(R.id.g4);
        // Real-time bound of 5 s; each pass advances the looper by 0.1 s until the view model's
        // posts are non-null.
        long end = System.currentTimeMillis() + 5_000;
        while (((app.post.publish.PostViewModel) posts.viewModel).posts.getValue() == null && System.currentTimeMillis() < end) {
            PostPublishActivityTest.idleFor(0.1);
        }

        List<PostItem> list = ((app.post.publish.PostViewModel) posts.viewModel).posts.getValue();
        // Two of the three published posts: the other poster's one is left out.
        assertEquals(2, list.size());
        assertEquals("evening", list.get(0).getText()); // newest first
        assertTrue(list.get(0).isLock());
        assertEquals("morning", list.get(1).getText());
        assertFalse(list.get(1).isLock());
        // Rows are also drawn in the recycler, not only held by the view model.
        assertTrue(posts.getRecycleView().getChildCount() > 0);
    }
}
