/*
 * Checks the verification's photo step on its own: after signing in, it starts the step and waits
 * until its image capture is bound, then checks it holds the front camera selector. Two shutter
 * taps made back to back must start the next step only once and leave capturing false. The photo
 * path handed to that step must sit in the app's cache directory, be named by date and time with a
 * .jpg ending, start with the JPEG start-of-image marker and decode as a bitmap.
 */
package com.dradalio.app.ui.activity.verify;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.view.View;

import androidx.camera.core.CameraSelector;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import backend.StandInAccount;
import com.dradalio.app.ui.activity.main.MainScreenSteps;

/**
 * The camera as the verification's photo step uses it: the front camera bound to the
 * step, a tap taking one photo into the cache, re-encoded as a JPEG for the next step.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCameraTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Shares one backend for the class, started once before the test runs.
        MainScreenSteps.startBackend();
    }

    @Test
    public void thePhotoStepTakesOnePhotoWithTheFrontCamera() throws Exception {
        StandInAccount.signIn("15551821");
        VerifyAccountSecondActivityCreator.create().start(AppUtils.appContext);
        VerifyAccountSecondActivity camera = start(VerifyAccountSecondActivity.class);
        // Both the capture and its camera must be set before the check below; assertSame needs the
        // very DEFAULT_FRONT_CAMERA instance, not just an equal one.
        waitFor("the camera bound", () -> camera.getImageCapture() != null && camera.getImageCapture().getCamera() != null);
        assertSame(CameraSelector.DEFAULT_FRONT_CAMERA, camera.getImageCapture().getCamera());

        // Two taps while the first photo is taken make one photo.
        View shutter = camera.getWindow().getDecorView();
        // The click listener is invoked directly, twice, so the second call comes while the first
        // capture is still under way.
        camera.clickAction.clickListener.invoke(shutter);
        camera.clickAction.clickListener.invoke(shutter);
        VerifyAccountThirdActivity submit = open(VerifyAccountThirdActivity.class,
                waitFor("the photo's step", () -> shadowOf(camera).getNextStartedActivity()));
        // Letting pending work run gives a late second start time to be recorded; none must
        // appear, and the capturing flag must be cleared by then.
        idleFor(1);
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertFalse(camera.getCapturing());

        File photo = new File(submit.getPath());
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir(), photo.getParentFile());
        // Four-digit year, then two-digit month, day, hour, minute and second, with one space
        // between the date and the time.
        assertTrue(photo.getName().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.jpg"));
        byte[] bytes = Files.readAllBytes(photo.toPath());
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertNotNull(BitmapFactory.decodeFile(photo.getPath()));
    }
}
