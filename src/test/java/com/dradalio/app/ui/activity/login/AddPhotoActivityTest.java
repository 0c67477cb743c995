/*
 * Drives the add-photo screen end to end against the backend that BackendServer starts once for
 * the class. start opens the screen through its creator, and pickPhoto answers the source dialog,
 * the picker and the clip screen with files it writes itself. submit taps the submit button, and
 * waitForNext pumps the main looper until a screen is started. Bytes stored by UploadEndpoints,
 * the uploaded_files table and the session's avatar show what was sent. binding and waitForNext
 * are package-visible and also used by the invite-code test.
 */
package com.dradalio.app.ui.activity.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import app.binding.AddPhotoBinding2;
import app.binding.ImageGridBinding;
import app.storage2.UserSession;
import app.util.AppUtils;
import backend.BackendServer;
import backend.StandInAccount;
import backend.UploadEndpoints;
import core.UploadPaths;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.net.config.NetService;

@RunWith(RobolectricTestRunner.class)
public class AddPhotoActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The value start returns is published under NetService.BACKEND_PROPERTY before any
        // activity of the class is built.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void picksAndUploadsThePhotoThenGoesToInviteCode() throws Exception {
        // Each test signs in a different number, so its account stays apart from the others' in
        // the backend store, which lives for the whole class.
        StandInAccount.signIn("15550001");
        AddPhotoActivity activity = start();
        File photo = pickPhoto(activity, 6);

        submit(activity);
        Intent next = waitForNext(activity);

        assertEquals(InviteCodeActivity.class.getName(), next.getComponent().getClassName());
        String avatar = UserSession.INSTANCE.getUserInfo().getAvatar();
        // The bytes stored under the session's avatar key must equal the clipped file pickPhoto
        // wrote, so the upload passes the clip screen's file on unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), UploadEndpoints.stored(avatar));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendsNothingWithoutAPhotoOrWithoutNetwork() throws Exception {
        StandInAccount.signIn("15550002");
        AddPhotoActivity activity = start();
        AddPhotoBinding2 binding = binding(activity.getWindow().getDecorView(), AddPhotoBinding2.class);
        assertFalse(binding.submitButton.isEnabled());
        submit(activity); // performClick reaches the handler even though the button is disabled
        assertNull(ShadowDialog.getLatestDialog());

        pickPhoto(activity, 6);
        assertTrue(binding.submitButton.isEnabled());
        // Clearing the active network means the second submit finds no connection. idleFor(1) then
        // gives any request one second of looper time to show itself as a dialog, an upload or a
        // started screen.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null); // no network
        ShadowDialog.reset();
        submit(activity);
        idleFor(1);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(BackendServer.store().table("uploaded_files").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPhotoTheUploaderRefusesKeepsTheScreen() throws Exception {
        StandInAccount.signIn("15550003");
        AddPhotoActivity activity = start();
        pickPhoto(activity, 0); // the clip screen's write failed: an empty file
        submit(activity);
        // Three seconds of looper time, 30 rounds of idleFor, give the upload of the empty file
        // time to end before the checks.
        idleFor(3);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("", UserSession.INSTANCE.getUserInfo().getAvatar());
        assertTrue(BackendServer.store().table("uploaded_files").isEmpty());
    }

    /**
     * Advances the main looper in 100 ms steps, seconds × 10 of them, and sleeps 20 ms of real
     * time between steps so background threads can post their results. For example, idleFor(3) is
     * 30 steps: 3 s of looper time and at least 600 ms of wall time.
     */
    private static void idleFor(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static AddPhotoActivity start() {
        // The creator starts from the application context, so the Intent is read from the
        // application's shadow, not an activity's. setup takes the screen through create, start
        // and resume, and idle runs what that posted.
        AddPhotoActivityCreator.create().start(AppUtils.appContext);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AddPhotoActivity activity = Robolectric.buildActivity(AddPhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps add, then the dialog's photo entry, and answers the picker and the clip screen (a clipped
     * photo of clippedSize pixels square, or an empty file). */
    private static File pickPhoto(AddPhotoActivity activity, int clippedSize) throws Exception {
        // Read and write storage permissions are granted before the add tap, so no permission
        // check on the way to the picker can stop it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.getUploadImageView().addView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageGridBinding grid = binding(dialog.getWindow().getDecorView(), ImageGridBinding.class);
        // rightColumn is the dialog's photo entry; the click must start a picker for result.
        grid.rightColumn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        // Pops the picker request, whose result is an 8×8 PNG written to the cache directory and
        // returned as a file Uri.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();

        // The clip screen must receive the picked Uri as its "path" extra. Its answer, under
        // "clip_result", is a square JPEG of clippedSize pixels, or a zero-byte file when
        // clippedSize is 0 or less.
        Intent clip = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked).toString(), clip.getStringExtra("path"));
        File clipped = new File(UploadPaths.CACHE_DIR, "clipped.jpg");
        clipped.getParentFile().mkdirs();
        if (clippedSize > 0) {
            ImageIO.write(new BufferedImage(clippedSize, clippedSize, BufferedImage.TYPE_INT_RGB), "jpg", clipped);
        } else {
            new java.io.FileOutputStream(clipped).close(); // the clip screen's write failed
        }
        shadow.receiveResult(clip, Activity.RESULT_OK, new Intent().putExtra("clip_result", clipped.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes what it returns, so this loop empties the queue. Later
        // checks then see only screens started after the pick.
        while (shadow.getNextStartedActivity() != null) {
            // the picker and the clip screen, answered above
        }
        return clipped;
    }

    private static void submit(AddPhotoActivity activity) {
        binding(activity.getWindow().getDecorView(), AddPhotoBinding2.class).submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data binding of type kind whose root is view or a view under it. */
    static <T> T binding(View view, Class<T> kind) {
        return MainScreenSteps.binding(view, kind);
    }

    static Intent waitForNext(Activity activity) throws InterruptedException {
        // Polls for up to 30 s of wall time; each round advances the looper 100 ms and pops the
        // next started Intent. On timeout the assertion fails with "no next screen"; otherwise the
        // Intent comes back already removed from the queue.
        long end = System.currentTimeMillis() + 30_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("no next screen", next);
        return next;
    }
}
