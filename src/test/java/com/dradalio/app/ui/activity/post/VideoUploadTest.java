/*
 * Video publishing tests plus two direct checks on the media pipeline. The upload test writes a
 * file of patterned bytes, registers metadata and one video and one audio track for a same-named
 * path in the cache dir with Robolectric's media shadows, picks it through
 * PostPublishActivityTest's steps and checks the post's type, duration, price and exact uploaded
 * bytes. A second test picks an empty file and expects screen and tables unchanged; the last two
 * build a PrimaryExtractSource and a DefaultMediaAllocator without any activity.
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
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.source.AbstractMediaExtractSource;
import com.dradalio.core.engine.pipeline.source.PrimaryExtractSource;
import engine.pipeline.allocator.DefaultMediaAllocator;
import video.FrameSize;

@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(NetService.BACKEND_PROPERTY, BackendServer.start(0));
    }

    @Test
    public void publishesAVideoUploadedAsItsFile() throws Exception {
        UserInfo user = StandInAccount.signIn("15560002");
        PostPublishActivity activity = PostPublishActivityTest.start();
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dance.mp4");
        // 6000 bytes of i*7 cast to byte give a varied pattern, so assertArrayEquals catches
        // truncated or altered uploads.
        byte[] bytes = new byte[6000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        Files.write(picked.toPath(), bytes);
        // The shadows are keyed by the cache-dir path of the same name, not the picked file's
        // path, so they answer only when the media is read at that path.
        String cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dance.mp4").getPath();
        DataSource source = DataSource.toDataSource(cached);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        // 20000 ms is 20 s, matching the 20_000_000 µs track duration and the video_duration of 20
        // asserted below.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 320, 240);
        video.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        video.setInteger(MediaFormat.KEY_BIT_RATE, 500_000);
        video.setLong("durationUs", 20_000_000L);
        // The video track's samples are the same bytes as the file.
        ShadowMediaExtractor.addTrack(source, video, bytes);
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), bytes);

        PostPublishActivityTest.pick(activity, picked);
        activity.getSubmitButton().performClick();

        Map<String, Object> post = PostPublishActivityTest.waitForPost(activity, user.getUid());
        assertEquals("video", post.get("resource_type"));
        assertEquals(20L, post.get("video_duration"));
        assertEquals(2L, post.get("price")); // the recommended price for 20 s
        // The stored upload equals the picked bytes exactly, so the video goes up as its file.
        assertArrayEquals(bytes, UploadEndpoints.stored((String) post.get("resource_url")));
    }

    @Test
    public void aFileTheUploaderRefusesKeepsTheScreen() throws Exception {
        StandInAccount.signIn("15560004");
        // Counts are snapshots because the class-wide backend keeps rows from other tests.
        int uploads = BackendServer.store().table("uploaded_files").size();
        int posts = BackendServer.store().table("posts").size();
        PostPublishActivity activity = PostPublishActivityTest.start();
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "empty.png");
        Files.write(picked.toPath(), new byte[0]); // the uploader takes no empty file
        PostPublishActivityTest.pick(activity, picked);
        activity.getSubmitButton().performClick();
        // Three seconds of looper time for the upload to be refused before the checks.
        PostPublishActivityTest.idleFor(3);

        assertFalse(activity.isFinishing());
        assertEquals(posts, BackendServer.store().table("posts").size());
        assertEquals(uploads, BackendServer.store().table("uploaded_files").size());
    }

    @Test
    public void theTranscodeSourceOfAMissingVideoReleases() {
        // as the transcode builds it for a video that is no longer there
        PrimaryExtractSource source = new PrimaryExtractSource("TranscodeSource", true,
                AbstractMediaExtractSource.ExtractMode.BOTH);
        // A path under the cache dir where no file is written.
        source.sourcePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath();
        source.prepare();

        // release still returns true after prepare on a missing file.
        assertTrue(source.release());
    }

    @Test
    public void aSharedPoolTakesTheTextureFormatItAlreadyHasAgain() {
        // as a processor sharing its output's pool is connected with the same texture format
        KTVMediaFormat format = new KTVMediaFormat(KTVMediaFormat.MajorFormat.VIDEO,
                KTVMediaFormat.SubFormat.TEXTURE_EXTERNAL, null, new FrameSize(320, 240, 0), null);
        DefaultMediaAllocator pool = new DefaultMediaAllocator();
        assertTrue(pool.configure(format));

        // Configuring again with a copy of the same format must succeed too, not only the first
        // time.
        assertTrue(pool.configure(new KTVMediaFormat(format)));
    }
}
