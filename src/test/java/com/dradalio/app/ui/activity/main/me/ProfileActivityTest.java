/*
 * Checks another user's profile opened as from a chat. It seeds that user's backend record with a
 * nickname, a two-photo album and one post, then starts the screen. It reads the header texts, the
 * view model's live values and the bound views. It then clicks follow, chat, the posts entry and
 * the call button in turn. Each click is checked by the backend record or by the intent it
 * started.
 */
package com.dradalio.app.ui.activity.main.me;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.ProfileActivityBinding;
import app.util.AppUtils;
import app.viewmodel2.ProfileViewModel;
import backend.BackendServer;
import backend.StandInAccount;
import backend.StandInPosts;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.im.ChatActivity;
import com.dradalio.app.ui.activity.post.AnchorPostActivity;

/** Another user's profile, as a chat avatar opens it: photos, follow, chat, call and posts. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void showsTheUserFollowsAndOpensChatCallAndPosts() throws Exception {
        UserInfo other = StandInAccount.register("15551442");
        // Signing in after registering the other phone makes this the session that follows, so the
        // follow lands under this uid.
        UserInfo me = StandInAccount.signIn("15551441");
        stored(other.getUid()).put("nickname", "Kim");
        // Each entry carries a photo_id and a show_url at the backend's photo_file path; two
        // entries are what photoCountLive must report.
        List<Map<String, Object>> album = new ArrayList<>();
        for (String id : new String[] {"p1", "p2"}) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("photo_id", id);
            photo.put("show_url", BackendServer.baseUrl() + "api/app-api/user/photo_file?id=" + id);
            album.add(photo);
        }
        stored(other.getUid()).put("album", album);
        // One published post is what postList must show as exactly one child.
        StandInPosts.publish(other, "hello", 0);

        // The creator starts the screen from the application context with from set to "im"; start
        // then hands back the ProfileActivity that was launched.
        ProfileActivityCreator.create(other.getUid()).from("im").start(AppUtils.appContext);
        ProfileActivity profile = start(ProfileActivity.class);
        ProfileViewModel model = (ProfileViewModel) profile.viewModel;
        // The UID line shows the profile has loaded, so the checks after it do not race the load.
        waitFor("the profile", () -> texts(profile.getWindow().getDecorView()).contains("UID: " + other.getUid()));
        assertTrue(texts(profile.getWindow().getDecorView()).contains("Kim"));
        assertEquals(Integer.valueOf(2), model.photoCountLive.getValue());
        // Unboxing a still-null live value would throw here instead of failing the assertion.
        assertFalse(model.isFollowedLive.getValue());

        ProfileActivityBinding binding = binding(profile, ProfileActivityBinding.class);
        waitFor("the post", () -> binding.postList.getChildCount() == 1);
        binding.followLayout.performClick();
        // String.valueOf matches the uid whether post_follows holds a list or a joined string.
        waitFor("the follow", () -> String.valueOf(stored(me.getUid()).get("post_follows")).contains(other.getUid()));
        // Both the flag and the count must change, so a count of 1 shows the follow was counted
        // once.
        waitFor("the follow shown", () -> model.isFollowedLive.getValue() && model.followCountLive.getValue() == 1);

        binding.chatIcon.performClick();
        // The chat intent is read from the application's started queue, the posts and call intents
        // from the activity's.
        Intent chat = waitFor("the chat", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        // giftLayout's click is expected to start AnchorPostActivity.
        binding.giftLayout.performClick();
        Intent posts = waitFor("the posts", () -> shadowOf(profile).getNextStartedActivity());
        assertEquals(AnchorPostActivity.class.getName(), posts.getComponent().getClassName());

        // The call button first asks for the camera and the microphone (the call itself is the call screens' part).
        binding.videoLayout.performClick();
        Intent call = waitFor("the call's permission request", () -> shadowOf(profile).getNextStartedActivity());
        // A permission request is started as an activity whose extra lists the names; the
        // comparison is order-sensitive, camera before microphone.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(call.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
    }
}
