/*
 * Runs a wrapped ResultTask on a KtvThread and blocks the calling thread until it has finished.
 * run posts a NotifyingRunnable with the scheduler's task timing and waits on a lock that the
 * runnable notifies from a finally block. getResult reads the wrapped task's result, which is only
 * complete once run has returned.
 */
package app.task3;

import media.pipeline.api.ResultTask;

import app.pipeline.KtvThread;

public class BlockingTask<T, K extends ResultTask<T>> implements ResultTask<T> {

    public final Object lock = new Object();
    public final KtvThread scheduler;
    public final NotifyingRunnable<T, K> innerTask;

    public BlockingTask(String name, KtvThread scheduler, K task) {
        this.scheduler = scheduler;
        // The runnable waits and notifies on this same lock object, which ties await and its
        // notify together.
        this.innerTask = new NotifyingRunnable<>(task, lock);
    }

    @Override
    public T getResult() {
        return innerTask.task.getResult();
    }

    @Override
    public void run() {
        synchronized (lock) {
            // A wait on the scheduler's own thread could never end, because the posted task cannot
            // run while that thread is blocked.
            if (Thread.currentThread().getId() == scheduler.getId()) {
                throw new RuntimeException("the same thread in block action");
            }
            // Reset before each post, so a done flag left by an earlier run cannot end this wait
            // at once.
            innerTask.done = false;
            scheduler.postTask(innerTask, scheduler.taskTiming);
            // wait releases the lock while blocked, which lets the runnable's synchronized block
            // take it and notify.
            innerTask.await();
        }
    }

    public static class NotifyingRunnable<T, K extends ResultTask<T>> implements Runnable {

        public final K task;
        public final Object notifyLock;
        /**
         * Read and written only while notifyLock is held, by await, by run's finally block and by
         * BlockingTask.run.
         */
        private boolean done;

        public NotifyingRunnable(K task, Object notifyLock) {
            this.task = task;
            this.notifyLock = notifyLock;
        }

        /**
         * Waits on notifyLock, which the caller holds, until run has finished. An interrupt is
         * remembered and restored once it has.
         */
        public void await() {
            boolean interrupted = false;
            while (!done) {
                try {
                    notifyLock.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            try {
                task.run();
            } finally {
                // The notify is reached even if task.run throws.
                synchronized (notifyLock) {
                    done = true;
                    notifyLock.notify();
                }
            }
        }
    }
}
