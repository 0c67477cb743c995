/*
 * Bridges a permission result into a suspended coroutine and the popup's cameraGranted live value.
 * onGranted stores the flag, marks the continuation resumed and resumes it. onDenied resumes with
 * false only when nothing resumed it yet and its flag argument is false; otherwise the coroutine
 * keeps waiting.
 */
package app.page;

import java.util.List;

import kotlin.coroutines.Continuation;

import com.hjq.permissions.OnPermissionCallback;

public final class MediaPermissionCallback implements OnPermissionCallback {
    public final PermissionPopup viewModel;
    public final Continuation<Boolean> continuation;
    /**
     * Set on the first resume, so a later onDenied cannot resume the same continuation again.
     */
    private boolean resumed;

    public MediaPermissionCallback(PermissionPopup viewModel, Continuation<? super Boolean> continuation) {
        this.viewModel = viewModel;
        this.continuation = (Continuation<Boolean>) continuation;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
        // Stored before resuming, so code after the suspension reads the new value.
        this.viewModel.cameraGranted.setValue(allGranted);
        resumed = true;
        continuation.resumeWith(Boolean.valueOf(allGranted));
    }

    @Override
    public void onDenied(List<String> permissions, boolean shouldShowRationale) {
        OnPermissionCallback.super.onDenied(permissions, shouldShowRationale);
        // With never-ask-again the popup's settings dialog follows and answers onGranted later.
        if (!resumed && !shouldShowRationale) {
            resumed = true;
            this.viewModel.cameraGranted.setValue(false);
            continuation.resumeWith(Boolean.FALSE);
        }
    }
}
