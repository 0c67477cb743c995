// Stands in for the missing video engine core: the EGL state of one window surface (its display
// and its EGL surface), as WindowSurface keeps it.
package egl;

import android.opengl.EGLSurface;

public class EglState {
    public EglDisplayHandle displayHandle;
    public EGLSurface surface;
}
