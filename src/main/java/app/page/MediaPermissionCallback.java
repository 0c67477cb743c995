package app.page;

import java.util.List;

import kotlin.Result;

import kotlin.coroutines.Continuation;

import sg.e_2;

public final class MediaPermissionCallback implements e_2 {
    public final PermissionPopup viewModel;
    public final Continuation<Boolean> continuation;

    public MediaPermissionCallback(PermissionPopup viewModel, Continuation<? super Boolean> continuation) {
        this.viewModel = viewModel;
        this.continuation = (Continuation<Boolean>) continuation;
    }

    /**
     * Stores the result in cameraGranted before resuming the suspended caller with the same value.
     */
    @Override
    public final void b(List<String> permissions, boolean allGranted) {
        this.viewModel.cameraGranted.setValue(allGranted);
        continuation.resumeWith(Result.constructor_impl(Boolean.valueOf(allGranted)));
    }

    @Override
    public void a(List permissions, boolean shouldShowRationale) {
        sg.d_2.a(this, permissions, shouldShowRationale);
    }
}
