package app.task3;

import media.pipeline.api.ResultTask;

import app.pipeline.KtvThread;

/**
 * Runs the wrapped task on the scheduler thread and blocks the caller until it finishes.
 */
public class BlockingTask<T, K extends ResultTask<T>> implements ResultTask<T> {

    public final Object lock = new Object();
    public final KtvThread scheduler;
    public final NotifyingRunnable<T, K> innerTask;

    public BlockingTask(String name, KtvThread scheduler, K task) {
        this.scheduler = scheduler;
        this.innerTask = new NotifyingRunnable<>(task, lock);
    }

    @Override
    public T getResult() {
        return innerTask.task.getResult();
    }

    @Override
    public void run() {
        synchronized (lock) {
            // Waiting on the scheduler's own thread would deadlock, because the posted task could
            // never run.
            if (Thread.currentThread().getId() == scheduler.getId()) {
                throw new RuntimeException("the same thread in block action");
            }
            // Posting while holding the lock means the runnable's notify cannot fire before wait
            // releases that lock.
            scheduler.postTask(innerTask, scheduler.taskTiming);
            try {
                // An interrupt is swallowed and run returns, possibly before the task has
                // completed.
                lock.wait();
            } catch (Exception e) {

            }
        }
    }

    public static class NotifyingRunnable<T, K extends ResultTask<T>> implements Runnable {

        public final K task;
        public final Object notifyLock;

        public NotifyingRunnable(K task, Object notifyLock) {
            this.task = task;
            this.notifyLock = notifyLock;
        }

        @Override
        public void run() {
            task.run();
            // If task.run throws, this notify is never reached.
            synchronized (notifyLock) {
                notifyLock.notify();
            }
        }
    }
}
