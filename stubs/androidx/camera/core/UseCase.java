// Stand-in for CameraX (androidx.camera is not served by Maven Central): base of the use cases.
// There is no camera device in this build.
package androidx.camera.core;

public abstract class UseCase {
}
