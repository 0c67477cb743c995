/*
 * Turns one capture's three outcomes into a Void future. Completion sets it to null, failure fails
 * it with ImageCaptureException code ERROR_CAPTURE_FAILED, and cancellation fails it with
 * ERROR_CAMERA_CLOSED.
 */
package app.dispatch;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.impl.CameraCaptureFailure;

import core.CameraResult;
import core.CaptureCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Completes the given completer when a capture finishes, fails or is cancelled.
 */
public class CaptureFailureCallback extends CaptureCallback {
    /**
     * Belongs to the caller's future; whichever callback fires first settles it.
     */
    public final CallbackToFutureAdapter.Completer<Void> completer;

    public CaptureFailureCallback(CapturePipeline.CaptureTask imageCapture,
            @NonNull CallbackToFutureAdapter.Completer<Void> completer) {
        this.completer = completer;
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraResult result) {
        completer.set(null);
    }

    @Override
    public void onCaptureFailed(@NonNull CameraCaptureFailure failure) {
        // The message ends with failure.a, taken from the CameraCaptureFailure.
        completer.setException(new ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED,
                "Capture request failed with reason " + failure.a, null));
    }

    @Override
    public void onCaptureCancelled() {
        completer.setException(new ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED,
                "Capture request is cancelled because camera is closed", null));
    }
}
