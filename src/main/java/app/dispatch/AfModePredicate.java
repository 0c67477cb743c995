/*
 * Checks capture results against an expected auto-focus mode and completes the focus control's
 * pending AF-mode future on the first match. matches needs both a matching CONTROL_AF_MODE and
 * CameraControl.isResultAfter reporting the result as later than expectedTimestamp.
 */
package app.dispatch;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Objects;

/**
 * Matches a capture result whose auto-focus mode is the expected one and which arrived after the given timestamp.
 */
public final class  AfModePredicate implements CameraControl.ResultListener {
    public final int expectedAfMode;
    public final FocusControl controlAfMode;
    public final long expectedTimestamp;
    
    @Override
    public final boolean matches(TotalCaptureResult totalCaptureResult0) {
        FocusControl control = controlAfMode;
        int expectedAfMode = this.expectedAfMode;
        long timestamp = expectedTimestamp;
        // A null control throws here, before the result is read.
        Objects.requireNonNull(control);
        Integer afModeResult = (totalCaptureResult0.get(CaptureResult.CONTROL_AF_MODE));
        boolean result = false;
        // The Integer is unboxed for ==, so this compares values, not references.
        if (afModeResult == expectedAfMode && CameraControl.isResultAfter(totalCaptureResult0, timestamp)) {
            // completes the pending request once
            CallbackToFutureAdapter.Completer<Void> completer = control.afModeCompleter;
            if (completer != null) {
                completer.set(null);
                // With the field cleared, a later matching result still returns true but completes
                // nothing.
                control.afModeCompleter = null;
            }
            result = true;
        }
        return result;
    }

    public AfModePredicate(FocusControl control , int expectedAfMode , long expectedTimestamp) {
        this.controlAfMode = control;
        this.expectedAfMode = expectedAfMode;
        this.expectedTimestamp = expectedTimestamp;
    };
};
