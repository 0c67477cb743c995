// Stand-in for CameraX (androidx.camera is not served by Maven Central): base of the use cases.
// A use case is bound to the stand-in's camera (ProcessCameraProvider.bindToLifecycle) or not.
package androidx.camera.core;

public abstract class UseCase {
    private volatile CameraSelector camera;

    /** The camera this use case is bound to, or null. */
    public CameraSelector getCamera() {
        return camera;
    }

    public void bindTo(CameraSelector camera) {
        this.camera = camera;
    }
}
