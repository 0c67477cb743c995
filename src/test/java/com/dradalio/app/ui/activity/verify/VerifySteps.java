package com.dradalio.app.ui.activity.verify;

import static com.dradalio.app.ui.activity.main.me.MeSteps.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.robolectric.RuntimeEnvironment;

import app.binding.VerifyAccountBinding;
import app.binding.VerifyAccountSecondActivityBinding2;

/** Test steps of account verification: the first two steps as the user goes through them. */
public final class VerifySteps {
    private VerifySteps() {
    }

    /** The first step, as the app last started it: its button asks for the camera (granted) and opens the second. */
    public static VerifyAccountSecondActivity toCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VerifyAccountFirstActivity first = start(VerifyAccountFirstActivity.class);
        binding(first, VerifyAccountBinding.class).titleView.performClick();
        return start(VerifyAccountSecondActivity.class);
    }

    /** Taps the second step's shutter; the third step the app then starts, with the photo's path. */
    public static VerifyAccountThirdActivity takePhoto(VerifyAccountSecondActivity camera) {
        binding(camera, VerifyAccountSecondActivityBinding2.class).imgCameraTurn.performClick();
        return open(VerifyAccountThirdActivity.class,
                waitFor("the photo's step", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }
}
