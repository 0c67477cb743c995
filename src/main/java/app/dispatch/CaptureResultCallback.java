/*
 * Forwards a capture's outcome to a CameraResult future when one is supplied. Completion passes
 * the result through, failure wraps the CameraCaptureFailure in CameraControlException, and
 * cancellation goes through CompleterErrors.failWith with a camera-closed message.
 */
package app.dispatch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.camera.core.impl.CameraControlInternal;

import core.CameraResult;
import core.CaptureCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Passes the outcome of a capture on to an optional completer.
 */
public class CaptureResultCallback extends CaptureCallback {
    /**
     * May be null, and then each callback does nothing, so the capture outcome is dropped.
     */
    public final CallbackToFutureAdapter.Completer<CameraResult> completer;

    public CaptureResultCallback(FocusControl controlAfMode,
            @Nullable CallbackToFutureAdapter.Completer<CameraResult> completer) {
        this.completer = completer;
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraResult result) {
        if (completer != null) {
            completer.set(result);
        }
    }

    @Override
    public void onCaptureFailed(@NonNull CameraCaptureFailure failure) {
        if (completer != null) {
            completer.setException(new CameraControlInternal.CameraControlException(failure));
        }
    }

    @Override
    public void onCaptureCancelled() {
        if (completer != null) {
            CompleterErrors.failWith("Camera is closed", completer);
        }
    }
}
