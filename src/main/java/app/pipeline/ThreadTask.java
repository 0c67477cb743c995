/*
 * Pairs a KtvThread with the EglDisplayHandle callback that goes with it.
 */
package app.pipeline;

import android.opengl.EGLContext;

import egl.EglDisplayHandle;

public class ThreadTask {

    public final KtvThread thread;
    public final EglDisplayHandle callback;

    public ThreadTask(KtvThread ktvThread, EglDisplayHandle taskCallback, EGLContext sharedContext) {
        this.callback = taskCallback;
        this.thread = ktvThread;
    }
}
