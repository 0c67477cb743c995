/*
 * Bridges a permission result into a suspended coroutine and the popup's notificationGranted live
 * value. onGranted always stores the flag and resumes, marking the continuation resumed. onDenied
 * resumes with false only when nothing resumed it earlier, whatever its second argument says.
 */
package app.page;

import java.util.List;

import kotlin.coroutines.Continuation;

import com.hjq.permissions.OnPermissionCallback;

public final class LocationPermissionCallback implements OnPermissionCallback {
    public final PermissionPopup viewModel;
    public final Continuation<Boolean> continuation;
    /**
     * Set by either path, so an onDenied arriving after onGranted does not resume the continuation
     * a second time.
     */
    private boolean resumed;

    public LocationPermissionCallback(PermissionPopup viewModel, Continuation<? super Boolean> continuation) {
        this.viewModel = viewModel;
        this.continuation = (Continuation<Boolean>) continuation;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
        // The live value is updated before resuming, so code after the suspension sees it.
        this.viewModel.notificationGranted.setValue(allGranted);
        resumed = true;
        continuation.resumeWith(Boolean.valueOf(allGranted));
    }

    @Override
    public void onDenied(List<String> permissions, boolean shouldShowRationale) {
        OnPermissionCallback.super.onDenied(permissions, shouldShowRationale);
        if (!resumed) {
            resumed = true;
            this.viewModel.notificationGranted.setValue(false);
            continuation.resumeWith(Boolean.FALSE);
        }
    }
}
