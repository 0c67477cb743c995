/*
 * Zoom implementation based only on the camera's maximum digital zoom. The minimum is fixed at 1,
 * and the capture-result, request-option and reset hooks do nothing.
 */
package app.dispatch;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;

import cameraconfig.ImplConfig;
import compat.CharacteristicsCompat;

public final class ZoomStateImpl implements ZoomControl.ZoomImpl {

    public final CharacteristicsCompat cameraInfo;

    public ZoomStateImpl(CharacteristicsCompat cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    @Override
    public float getMaxZoom() {
        Float maxZoom = this.cameraInfo.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // A null value or a value below 1 gives 1, so the maximum is never below the minimum. For
        // example, 0.5 gives 1.0 and 4.0 gives 4.0.
        return maxZoom == null ? 1.0f : maxZoom < 1.0f ? 1.0f : maxZoom;
    }

    @Override
    public float getMinZoom() {
        return 1.0f;
    }

    @Override
    public void onCaptureResult(TotalCaptureResult result) {
    }

    @Override
    public void addRequestOption(ImplConfig.Builder builder) {
    }

    @Override
    public void resetZoom() {
    }
}
