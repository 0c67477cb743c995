// Stands in for the missing video engine core: the EGL display and context that an EGL helper
// holds and hands downstream (through ThreadTask) so that other nodes can share its context.
package egl;

import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

public class EglDisplayHandle {
    public EGLDisplay display;
    public EGLContext eglContext;
}
