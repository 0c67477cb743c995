/*
 * Runs submitted tasks one at a time, in submission order, on a delegate executor. It queues them
 * and hands the delegate a QueueWorker that drains the queue. The state field, guarded by the
 * queue's lock, is 1 when idle, 2 while a worker is being submitted, 3 once submitted but not yet
 * started, and 4 while draining. runCount grows each time a worker starts draining, which lets
 * execute tell whether its worker has begun.
 */
package compat;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import compat.log.Logger;

public final class SequentialExecutor implements Executor {

    public final Deque<Runnable> queue = new ArrayDeque<>();

    public final SequentialExecutor.QueueWorker worker = new SequentialExecutor.QueueWorker();

    public final Executor delegate;

    public int state = 1;

    public long runCount = 0L;

    public SequentialExecutor(Executor delegate) {
        this.delegate = (Executor) Objects.requireNonNull(delegate);
    }

    @Override
    public void execute(final Runnable task) {

        Objects.requireNonNull(task);
        long oldRunCount;
        Runnable submission;
        synchronized (this.queue) {
            // A worker is pending or draining and will pick this task up, so no new submission is
            // made and the raw task is queued.
            if (this.state == 4 || this.state == 3) {
                this.queue.add(task);
                return;
            }
            oldRunCount = this.runCount;
            // Wrapping gives this submission its own identity, so removeLastOccurrence below
            // removes exactly this entry even if the same Runnable was queued earlier.
            submission = new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            };
            this.queue.add(submission);
            this.state = 2;
        }

        try {
            this.delegate.execute(this.worker);
        } catch (RuntimeException | Error exception) {
            synchronized (this.queue) {
                // The entry is withdrawn only while no worker has claimed the queue. A rejection
                // is swallowed when the task could not be removed, because a worker will still run
                // it; other failures, or a rejection whose task was removed, are rethrown.
                boolean removed = ((this.state == 1 || this.state == 2) && this.queue.removeLastOccurrence(submission));
                if (!(exception instanceof RejectedExecutionException) || removed) {
                    throw exception;
                }
                return;
            }
        }

        if (this.state != 2) {
            return;
        }
        synchronized (this.queue) {
            // the worker has not started yet, so mark the submission as queued
            if (this.runCount == oldRunCount && this.state == 2) {
                this.state = 3;
            }
        }
    }

    public final class QueueWorker implements Runnable {

        @Override
        public void run() {
            try {
                drainQueue();
                return;
            } catch (Error e) {
                synchronized (SequentialExecutor.this.queue) {
                    SequentialExecutor.this.state = 1;
                }
                throw e;
            }
        }

        public final void drainQueue() {
            Runnable task = null;
            boolean interruptedDuringTask = false;
            boolean hasSetRunning = false;
            try {
                while (true) {
                    synchronized (SequentialExecutor.this.queue) {
                        // On the first pass only, a state of 4 means another worker is already
                        // draining, so this one exits without touching the queue.
                        if (!hasSetRunning) {
                            if (SequentialExecutor.this.state == 4) {
                                break;
                            }

                            SequentialExecutor.this.runCount++;
                            SequentialExecutor.this.state = 4;
                            hasSetRunning = true;
                        }

                        task = SequentialExecutor.this.queue.poll();
                        if (task == null) {
                            SequentialExecutor.this.state = 1;
                            break;
                        }
                    }

                    // Clears any interrupt before each task so that one task's interrupt does not
                    // leak into the next, and remembers it so the finally block can restore it on
                    // exit.
                    interruptedDuringTask |= Thread.interrupted();

                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        // Task RuntimeExceptions are logged and draining continues; Errors escape
                        // to run, which resets the state.
                        Logger.warn("SequentialExecutor", "Exception while executing runnable " + task, e);
                    }
                }

            } finally {
                if (interruptedDuringTask) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
