/*
 * Checks that media opens its preview screen from two places. On an anchor's post page, a picture
 * post must lead to PhotoPreviewActivity showing an 8-pixel-wide bitmap. A video post must lead to
 * VideoPreviewActivity, with the stored resource URL and a player bound to its view. In a chat, a
 * received image message's cover must start PhotoPreviewActivity with the message's local URI.
 * Each step reads the next started Intent from the application's shadow and builds that screen
 * from it, waiting through MainScreenSteps.await where content loads late.
 */
package com.dradalio.app.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.session.ChatViewModel;
import android.view.View;
import app.binding.ChatImageItemBinding;
import com.dradalio.app.model.im.msg.ImageMessageWrapper;
import app.util.AppUtils;
import backend.BackendServer;
import backend.StandInAccount;
import backend.StandInPosts;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.im.ChatActivity;
import com.dradalio.app.ui.activity.main.im.ChatActivityCreator;
import com.dradalio.app.ui.activity.main.im.ImSteps;
import com.dradalio.app.ui.activity.post.AnchorPostActivity;
import com.dradalio.app.ui.activity.post.AnchorPostActivityCreator;
import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;

import app.feature.post.PostTabTest;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

/** A post's picture and video open their previews from the post binder (an anchor's posts, from a profile). */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Set once before both tests, so every screen built here talks to the same backend.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void opensThePictureAndTheVideoOfAPost() throws Exception {
        UserInfo anchor = StandInAccount.register("15600001");
        // The returned string is the post's id, used below both to find its row and to look up its
        // stored record.
        String picture = StandInPosts.publish(anchor, "sea", 0);
        // This post is published as a video whose content is the given bytes.
        String video = StandInPosts.publish(anchor, "dance", 0, "video", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The anchor is only registered, while a second account is signed in, so the posts are
        // viewed by someone else.
        StandInAccount.signIn("15600002");
        AnchorPostActivityCreator.create(anchor.getUid()).start(AppUtils.appContext);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AnchorPostActivity activity = Robolectric.buildActivity(AnchorPostActivity.class, intent).setup().get();
        // The post list is the fragment hosted at R.id.g4.
        PostCategoryFrag posts = (PostCategoryFrag) activity.getSupportFragmentManager().findFragmentById(R.id.g4);
        // Rows exist only after the posts load, so the clicks wait for the first child.
        assertTrue(MainScreenSteps.await(() -> posts.getRecycleView().getChildCount() > 0));

        PostTabTest.row(posts, picture).contentView.performClick();
        Intent photo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), photo.getComponent().getClassName());
        PhotoPreviewActivity photoScreen = Robolectric.buildActivity(PhotoPreviewActivity.class, photo).setup().get();
        assertTrue("picture shown", MainScreenSteps.await(() -> photoScreen.photoView.getDrawable() instanceof BitmapDrawable));
        // Checks the decoded bitmap itself, not just that some drawable is set.
        assertEquals(8, ((BitmapDrawable) photoScreen.photoView.getDrawable()).getBitmap().getWidth());

        PostTabTest.row(posts, video).contentView.performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), play.getComponent().getClassName());
        // The url extra must equal the resource_url stored in the server's posts table under the
        // video post's id.
        assertEquals(BackendServer.store().table("posts").get(video).get("resource_url"), play.getStringExtra("url"));
        VideoPreviewActivity player = Robolectric.buildActivity(VideoPreviewActivity.class, play).setup().get();
        // assertSame requires the activity's own player to be the one attached to its view, not a
        // second instance.
        assertSame(player.player, player.getVPlayerView().getPlayer());
    }

    @Test
    public void aPictureInTheChatOpensItsPreview() throws Exception {
        UserInfo me = StandInAccount.signIn("15600003");
        UserInfo peer = StandInAccount.register("15600004");
        ImSteps.connectIm();
        // sendFrom delivers the image message as if the peer had sent it to this account in a
        // private conversation.
        RongIMClient.getInstance().sendFrom(peer.getUid(), Conversation.ConversationType.PRIVATE, me.getUid(),
                ImageMessage.obtain(Uri.parse("file:///pic/sea.png")));
        Application app = RuntimeEnvironment.getApplication();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivityCreator.newIntent(app, peer.getUid())).setup().get();
        ChatViewModel viewModel = chat.chatFragment.viewModel;
        // Waits until the view model's list holds an ImageMessageWrapper, the form the received
        // picture takes there.
        assertTrue("the picture", MainScreenSteps.await(() -> viewModel.messageList.getValue().stream().anyMatch(ImageMessageWrapper.class::isInstance)));
        // Drops what opening the chat queued, so the Intent read after the tap is the preview.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the chat's start opened
        }

        // A tap on the laid-out row's picture.
        View list = chat.chatFragment.getBinding().recyclerView;
        // The row is found by the ChatImageItemBinding under its R.id.dataBinding tag, once the
        // recycler has laid it out.
        assertTrue("the row", MainScreenSteps.await(() -> PostTabTest.find(list, View.class, v -> v.getTag(R.id.dataBinding) instanceof ChatImageItemBinding) != null));
        View row = PostTabTest.find(list, View.class, v -> v.getTag(R.id.dataBinding) instanceof ChatImageItemBinding);
        ((View) ((ChatImageItemBinding) row.getTag(R.id.dataBinding)).coverView).performClick();
        Intent photo = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), photo.getComponent().getClassName());
        // The preview gets the message's local URI under localUriStr, as the same string the
        // message was built from.
        assertEquals("file:///pic/sea.png", photo.getStringExtra("localUriStr"));
    }
}
