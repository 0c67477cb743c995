/*
 * Bridges a permission result into a suspended coroutine and the popup's audioGranted live value.
 * On grant, the allGranted flag is stored and then the continuation resumes with it. On denial
 * with the flag false, both get false. With the flag true, nothing is set and the coroutine keeps
 * waiting.
 */
package app.page;

import java.util.List;

import kotlin.coroutines.Continuation;

import com.hjq.permissions.OnPermissionCallback;

public final class CameraPermissionCallback implements OnPermissionCallback {
    public final PermissionPopup viewModel;
    public final Continuation<Boolean> continuation;

    public CameraPermissionCallback(PermissionPopup viewModel, Continuation<? super Boolean> continuation) {
        this.viewModel = viewModel;
        this.continuation = (Continuation<Boolean>) continuation;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
        // The live value is set before resuming, so code that continues after the suspension
        // already sees it.
        this.viewModel.audioGranted.setValue(allGranted);
        continuation.resumeWith(Boolean.valueOf(allGranted));
    }

    @Override
    public void onDenied(List<String> permissions, boolean shouldShowRationale) {
        // The interface's default denial handling runs before this class decides whether to
        // resume.
        OnPermissionCallback.super.onDenied(permissions, shouldShowRationale);
        // With never-ask-again the popup's settings dialog follows and answers onGranted later.
        if (!shouldShowRationale) {
            this.viewModel.audioGranted.setValue(false);
            continuation.resumeWith(Boolean.FALSE);
        }
    }
}
