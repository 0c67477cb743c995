/*
 * Runs a list of subtasks that share one TraceLatch sized to their count, waits until each has
 * arrived, then chooses one result. A SimpleTask arrives right after execute on the calling
 * thread. A ChainedTask posts an ActionTask to a KtvThread and passes it the latch, so that
 * arrival happens on the scheduler thread. run is synchronized, so overlapping runs on one
 * instance take turns.
 */
package app.task3;

import java.util.Objects;
import java.util.Vector;

import app.pipeline.KtvThread;
import media.pipeline.api.ResultTask;
import media.timing.TraceLatch;

public class ParallelTask<T, K extends ParallelTask.TaskBase<T>> implements ResultTask<T> {

    public T result;
    public final String name;
    public final Vector<K> tasks;

    public ParallelTask(String name) {
        this.name = name;
        this.tasks = new Vector<>();
    }


    public final static class ChainedTask<R, T extends ActionTask<R>> extends TaskBase<R> {

        public final KtvThread scheduler;
        public T innerTask;

        public ChainedTask(KtvThread scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public R getResult() {
            // Returns null when no inner task has been set.
            ResultTask<R> task = innerTask;
            return task == null ? null : task.getResult();
        }

        @Override
        public void run() {
            // The latch reaches the ActionTask as its callback, so ActionTask.run arrives only
            // after its cancel step.
            innerTask.callback = this.latch;
            scheduler.postTask(innerTask, scheduler.taskTiming);
        }
    }

    public abstract static class SimpleTask<T> extends TaskBase<T> {

        public abstract void execute();

        @Override
        public final void run() {
            // execute runs on the thread calling ParallelTask.run, so SimpleTasks in the list run
            // one after another.
            execute();
            latch.arrive(this);
        }
    }

    public abstract static class TaskBase<T> implements ResultTask<T> {

        public TraceLatch latch;

    }

    @Override
    public T getResult() {
        return result;
    }

    @Override
    public synchronized void run() {
        // With no tasks there is nothing to wait for, and the previous result stays in place.
        if (tasks.isEmpty()) {
            return;
        }

        // Every latch is assigned before any task starts, because a ChainedTask may arrive on
        // another thread right after it is posted.
        TraceLatch latch = new TraceLatch(name, tasks.size());
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).latch = latch;
        }
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).run();
        }
        try {
            // If the wait fails, no result is read, since some tasks may not have arrived.
            latch.latch.await();
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return;
        }

        // Take the first result unless another task reports a different one
        result = tasks.get(0).getResult();
        for (int i = 1; i < tasks.size(); i++) {
            T t = tasks.get(i).getResult();
            // Task 0's result may be null. The first result that differs from it wins:
            // results A, A, B, C give B.
            if (!Objects.equals(result, t)) {
                result = t;
                break;
            }
        }
    }
}
