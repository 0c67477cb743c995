/*
 * Checks that a video picked on the profile editor's tile is uploaded byte for byte and recorded
 * as the user's profile video at the backend. It writes a file and registers metadata and a track
 * for the path of its cache copy with Robolectric's media shadows. It then clicks the tile and
 * answers the picker it launched with the file's URI. It waits for the tile to hold a path, then
 * saves and reads the user's backend record.
 */
package com.dradalio.app.ui.activity.main.me;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import app.binding.MyProfileBinding;
import backend.BackendServer;
import backend.UploadEndpoints;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.net.config.NetService;

/**
 * The profile video (a class of its own: the file provider keeps the first test's folders):
 * a video chosen on the editor's tile passes the engine stand-in, is uploaded and becomes the
 * profile's video at the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyProfileVideoTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before the class's test, so the backend address is in the system property
        // before any screen is opened.
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void aVideoChosenIsUploadedAndSavedAsTheProfileVideo() throws Exception {
        UserInfo me = MyProfileActivityTest.ann("15551434");
        MyProfileActivity activity = MyProfileActivityTest.open(me);
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "intro.mp4");
        // The content is not constant, so the byte comparison at the end catches a reordered or
        // truncated upload; the cast wraps, e.g. i = 100 gives 300, stored as 44.
        byte[] bytes = new byte[5000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 3);
        }
        // The picker's result points at this file; the tile reads its cache copy, whose path the
        // shadows below are keyed on.
        Files.write(picked.toPath(), bytes);
        // The tile copies the pick into the cache and reads it there, as a phone's decoder would.
        DataSource source = DataSource.toDataSource(new File(RuntimeEnvironment.getApplication().getCacheDir(), "intro.mp4").getPath());
        // The duration is in milliseconds: 12000 ms is the 12 s that the track's durationUs gives
        // as 12,000,000 µs, so both readings agree.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 320, 240);
        video.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        video.setLong("durationUs", 12_000_000L);
        // The track's sample data is the same bytes as the file.
        ShadowMediaExtractor.addTrack(source, video, bytes);
        // Granted before the click, so the click is expected to launch the picker directly rather
        // than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);

        activity.getVideoView().addView.performClick();
        idleFor(0.2);
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A non-empty path means the copy and the read are done; saving earlier would find no
        // video.
        waitFor("the video taken", () -> !activity.getVideoView().getVideoPath().isEmpty());
        // mboundView17 is the control the save is expected on; success shows only as the editor
        // finishing next.
        binding(activity, MyProfileBinding.class).mboundView17.performClick();

        waitFor("the editor to close", activity::isFinishing);
        Map<String, Object> saved = stored(me.getUid());
        // String.valueOf lets the check pass whether the flag is stored as a number or a string.
        assertEquals("1", String.valueOf(saved.get("had_video")));
        // show_video holds the key under which the upload endpoint kept the received bytes.
        assertArrayEquals(bytes, UploadEndpoints.stored((String) saved.get("show_video")));
    }
}
