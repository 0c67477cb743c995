// Stands in for the missing video engine core: the EGL helper that owns a GL thread, an EGL
// display and a context. The engine's EGL code is not in the sources, so prepare() starts the
// thread (the callers post their tasks to it) but makes no context and reports failure; the
// callers then take their error path.
package egl;

import app.pipeline.KtvThread;
import worker.WorkerPools;

public class EglHelper {
    public final KtvThread thread;
    public final EglDisplayHandle display = new EglDisplayHandle();

    public EglHelper(String name) {
        thread = new KtvThread(name + "_EGL");
    }

    public boolean prepare(WorkerPools pools) {
        if (!thread.isRunning()) {
            thread.start();
        }
        return false;
    }

    public void makeCurrent() {
    }

    public void release() {
        if (thread.isRunning()) {
            thread.stopThread();
        }
    }
}
