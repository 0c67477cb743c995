/*
 * Capture-result listener for two owners, chosen by the constructor used. For a TorchControl it
 * completes the pending enable future once a result's request shows a flash state matching the
 * target. For a CameraControlInterop it completes the pending future once a result carries that
 * completer's tag. Both branches always return false.
 */
package app.dispatch;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import cameraimpl.RequestTags;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import interop.CameraControlInterop;

public final class CaptureResultListener implements CameraControlImpl.ResultListener {
    public final Object owner1;
    /**
     * 0 when built from a TorchControl and 1 from a CameraControlInterop; onCaptureResult casts
     * owner1 according to this value.
     */
    public final int kind;

    public CaptureResultListener(TorchControl owner) {
        this.kind = 0;
        owner1 = owner;
    }

    public CaptureResultListener(CameraControlInterop owner) {
        this.kind = 1;
        owner1 = owner;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult result) {
        switch (kind) {
            case 0:
                TorchControl viewOwner = (TorchControl) owner1;
                if (viewOwner.enableCompleter != null) {
                    Integer flashMode = result.getRequest().get(CaptureRequest.FLASH_MODE);
                    // FLASH_MODE 2 is CaptureRequest.FLASH_MODE_TORCH, so the left side is true
                    // only for torch requests, and a null mode counts as off. For example,
                    // targetEnabled false and a request with mode 0 completes the future.
                    if ((flashMode != null && flashMode == 2) == viewOwner.targetEnabled) {
                        viewOwner.enableCompleter.set(null);
                        // Clearing the field makes later results skip this block, so the future is
                        // set at most once.
                        viewOwner.enableCompleter = null;
                    }
                }
                return false;

            default:
                CameraControlInterop controlOwner = (CameraControlInterop) owner1;
                CallbackToFutureAdapter.Completer<Void> torchCompleter = null;
                if (controlOwner.pendingCompleter != null) {
                    Object tag = result.getRequest().getTag();
                    if (tag instanceof RequestTags) {
                        RequestTags sessionConfig = (RequestTags) tag;
                        Integer tagObj = (Integer) sessionConfig.tags.get("Camera2CameraControl");
                        // Only a request whose RequestTags entry under "Camera2CameraControl"
                        // equals the pending completer's hash code matches; results from other
                        // requests leave it pending.
                        if (tagObj != null && tagObj.equals(controlOwner.pendingCompleter.hashCode())) {
                            torchCompleter = controlOwner.pendingCompleter;
                            // The completer is detached from the owner before it is completed
                            // below.
                            controlOwner.pendingCompleter = null;
                        }
                    }
                }
                if (torchCompleter != null) {
                    torchCompleter.set(null);
                }
                return false;
        }
    }
}
