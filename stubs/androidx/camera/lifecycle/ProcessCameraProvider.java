// Stand-in for CameraX's process camera provider (androidx.camera is not served by Maven Central).
// A plain device: a front and a back camera that give no frames. Binding succeeds (a preview's
// view stays plain).
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Object bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (selector == null) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        return selector;
    }

    public boolean hasCamera(CameraSelector selector) {
        return selector != null;
    }

    public void unbind(UseCase... useCases) {
    }

    public void unbindAll() {
    }
}
