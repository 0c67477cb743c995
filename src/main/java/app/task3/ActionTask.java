/*
 * ResultTask whose final run calls cancel, then arrives once at its callback latch and clears it,
 * so a rerun without a new callback signals nothing.
 */
package app.task3;

import media.pipeline.api.ResultTask;
import media.timing.TraceLatch;

public abstract class ActionTask<R> implements ResultTask<R> {

    public TraceLatch callback;

    public abstract void cancel();

    @Override
    public final void run() {
        cancel();
        if (callback != null) {
            callback.arrive(this);
            callback = null;
        }
    }
}
