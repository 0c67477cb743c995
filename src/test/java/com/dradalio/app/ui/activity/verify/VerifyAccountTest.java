package com.dradalio.app.ui.activity.verify;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.me.MeFragment;
import app.binding.LiveRoomBinding;
import app.binding.VerifyAccountBinding2;
import app.storage2.UserSession;
import backend.UploadEndpoints;
import com.dradalio.app.R;
import com.dradalio.app.ui.activity.main.MainScreenSteps;
import com.dradalio.app.ui.activity.main.me.MeTabTest;

/**
 * A user verifies the account from the me tab: the first step asks for the camera, the
 * second takes the photo, the third submits it through the upload flow; the stand-in holds it and
 * the account reads as under review.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        MainScreenSteps.startBackend();
    }

    @Test
    public void threeStepsFromTheMeTabSubmitThePhotoForReview() throws Exception {
        MeFragment tab = MeTabTest.meTab("15551801", "Vi");
        String uid = UserSession.INSTANCE.currentUser().getUid();
        LiveRoomBinding me = bindings(tab.getView(), LiveRoomBinding.class).get(0);
        waitFor("the verify entry", () -> me.nameView.getVisibility() == View.VISIBLE);
        while (shadowOf(tab.requireActivity()).getNextStartedActivity() != null) {
            // what the main screen opened before
        }
        me.nameView.performClick();

        VerifyAccountSecondActivity camera = VerifySteps.toCamera();
        VerifyAccountThirdActivity submit = VerifySteps.takePhoto(camera);
        File photo = new File(submit.getPath());
        assertTrue(photo.length() > 0);
        binding(submit, VerifyAccountBinding2.class).titleView.performClick();

        waitFor("the submit to land", submit::isFinishing);
        Map<String, Object> stored = stored(uid);
        assertEquals("under_review", stored.get("verify_status"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), UploadEndpoints.stored((String) stored.get("verify_photo")));
        assertEquals(submit.getString(R.string.z1), MainScreenSteps.toastText());
        assertTrue(camera.isFinishing());
        assertEquals("under_review", UserSession.INSTANCE.currentUser().getVerifyStatus());

        // Back on the me tab, reloaded from the stand-in: under review, no verify entry.
        MainScreenSteps.controller.pause().resume();
        waitFor("the review state", () -> me.marqueeLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, me.nameView.getVisibility());
    }
}
