// Stands in for the missing video engine core: the EGL helper that owns a GL thread, an EGL
// display and a context. The engine's EGL code is not in the sources, so prepare() starts the
// thread (the callers post their tasks to it) and makes no context: the engine stand-in draws
// nothing, it hands its input on unchanged.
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
        return true;
    }

    public void makeCurrent() {
    }

    public void release() {
        if (thread.isRunning()) {
            thread.stopThread();
        }
    }
}
