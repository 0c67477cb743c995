package app.pipeline;

import egl.EglDisplayHandle;

public class ThreadTask {

    public final KtvThread thread;
    public final EglDisplayHandle callback;

    public ThreadTask(KtvThread ktvThread, EglDisplayHandle taskCallback, int priority) {
        this.callback = taskCallback;
        this.thread = ktvThread;
    }
}
