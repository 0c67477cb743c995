/*
 * Tests publishing a post from PostPublishActivity and holds the steps the other post tests reuse.
 * start builds the activity from the creator's intent, pick answers the media picker with a file
 * and waits for submit to enable, waitForPost polls the backend's posts table until the user's
 * post exists and the screen is finishing, and idleFor moves the main looper forward in 100 ms
 * steps. A picture post is checked for type, text, width and a JPEG re-encoded upload; a submit
 * with no media must leave both tables and the screen as they were.
 */
package com.dradalio.app.ui.activity.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import app.util.AppUtils;
import backend.BackendServer;
import backend.StandInAccount;
import backend.UploadEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;

@RunWith(RobolectricTestRunner.class)
public class PostPublishActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void publishesAPictureWithItsText() throws Exception {
        UserInfo user = StandInAccount.signIn("15560001");
        PostPublishActivity activity = start();
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.png");
        // A 12 by 8 PNG; its width, 12, is what resource_w must report.
        ImageIO.write(new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        pick(activity, picked);
        findEdit(activity).setText("first post");
        // Submit is enabled only once pick has taken the media, so the text is set after it.
        activity.getSubmitButton().performClick();

        Map<String, Object> post = waitForPost(activity, user.getUid());
        assertEquals("img", post.get("resource_type"));
        assertEquals("first post", post.get("text"));
        // The store hands numbers back as Long, hence 12L rather than 12.
        assertEquals(12L, post.get("resource_w"));
        byte[] uploaded = UploadEndpoints.stored((String) post.get("resource_url"));
        assertNotNull(uploaded);
        assertEquals((byte) 0xFF, uploaded[0]); // the image step re-encoded it as a JPEG
        assertEquals((byte) 0xD8, uploaded[1]);
    }

    @Test
    public void publishesNothingWithoutMedia() throws Exception {
        StandInAccount.signIn("15560003");
        // The backend is started once for the class and keeps rows from other tests, so counts are
        // compared with this snapshot rather than with zero.
        int uploads = BackendServer.store().table("uploaded_files").size();
        int posts = BackendServer.store().table("posts").size();
        PostPublishActivity activity = start();
        activity.getSubmitButton().performClick();
        // One second of looper time gives any upload or post request a chance to reach the backend
        // before the tables are counted.
        idleFor(1);
        assertFalse(activity.isFinishing());
        assertEquals(posts, BackendServer.store().table("posts").size());
        assertEquals(uploads, BackendServer.store().table("uploaded_files").size());
    }

    static PostPublishActivity start() {
        PostPublishActivityCreator.create().start(AppUtils.appContext);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start and resume.
        PostPublishActivity activity = Robolectric.buildActivity(PostPublishActivity.class, intent).setup().get();
        // Runs work posted during creation, so clicks in the test find the screen ready.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static EditText findEdit(Activity activity) {
        // The text field is found as the first child of the parent of the view R.id.aan.
        return (EditText) ((android.view.ViewGroup) activity.findViewById(R.id.aan).getParent()).getChildAt(0);
    }

    /** Taps the media tile and answers the picker with file. */
    static void pick(PostPublishActivity activity, File file) throws Exception {
        // Granting the media permissions and the storage permission together lets the tap go
        // straight to the picker whichever of them the screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.getUploadView().addView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        // The tap must have started an activity for result; answering that same intent keeps the
        // request code the activity expects.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // RESULT_OK with the file's URI as data is what the activity receives as the picked media.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        long end = System.currentTimeMillis() + 5_000;
        // Submit turns enabled once the media is taken; the loop gives it up to 5 s of real time.
        while (!activity.getSubmitButton().isEnabled() && System.currentTimeMillis() < end) {
            idleFor(0.1);
        }
        assertTrue("the media was not taken", activity.getSubmitButton().isEnabled());
    }

    /**
     * Returns the first post by uid, but only once the activity is also finishing, since the row
     * can appear before the screen closes.
     */
    static Map<String, Object> waitForPost(Activity activity, String uid) throws InterruptedException {
        // 15 s of real time allows for the upload and the post request both.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            idleFor(0.1);
            for (Map<String, Object> post : BackendServer.store().table("posts").values()) {
                if (uid.equals(post.get("uid")) && activity.isFinishing()) {
                    return post;
                }
            }
        }
        // fail throws, so null is never returned to a caller.
        fail("no post published and the screen kept");
        return null;
    }

    static void idleFor(double seconds) throws InterruptedException {
        // seconds times 10 steps of 100 ms: 1 gives 10 steps, 0.1 gives one, 3 gives 30.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real 20 ms sleep lets work on other threads, such as network calls, progress
            // between looper steps.
            Thread.sleep(20);
        }
    }
}
