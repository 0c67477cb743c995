package app.task3;

import java.util.concurrent.atomic.AtomicBoolean;

import media.timing.TimeValue;

import app.pipeline.KtvThread;

/**
 * Reposts itself after each run until it is cancelled or the scheduler stops running.
 */
public abstract class ThrottledTask implements Runnable {

    public final KtvThread scheduler;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final TimeValue.Delta repostDelay = new TimeValue.Delta(0L);

    public ThrottledTask(KtvThread scheduler, TimeValue.Delta repostDelay) {
        this.scheduler = scheduler;
        // Copies the nanos so later changes to the caller's Delta do not affect this task.
        this.repostDelay.nanos = repostDelay.nanos;
    }

    public void cancel() {
        cancelled.set(true);
    }

    public abstract void execute();

    @Override
    public final void run() {
        // A cancelled task returns without reposting, which ends the loop.
        if (cancelled.get()) {
            return;
        }
        try {
            execute();
        } finally {
            // Reschedule itself while the scheduler keeps running
            if (this.scheduler.isRunning()) {
                // A positive repostDelay is used as the posting timing; zero or a negative value
                // falls back to scheduler.taskTiming.
                if (repostDelay.isPositive()) {
                    scheduler.postTask(this, repostDelay);
                } else {
                    scheduler.postTask(this, scheduler.taskTiming);
                }
            }
        }
    }
}
