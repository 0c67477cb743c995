// Stands in for the missing video engine core: the EGL window surface that a window processor
// draws into and an encoder or a view presents. The engine's EGL code is not in the sources, so
// no EGL surface is made: r() fails and the callers take their error path. The members keep the
// short names that the callers use: d (the EglState), f (the Surface), r (create on a display),
// p (make current), s (release), u (swap buffers).
package egl;

public class WindowSurface {
    public final int configAttributes;
    public Object d;
    public Object f;

    public WindowSurface(int configAttributes) {
        this.configAttributes = configAttributes;
    }

    public boolean r(EglDisplayHandle display, int width, int height) {
        d = null;
        return false;
    }

    public void p() {
    }

    public void s() {
        d = null;
    }

    public boolean u() {
        return false;
    }
}
