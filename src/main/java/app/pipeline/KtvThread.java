/*
 * Named handler thread that runs posted tasks and can be started, paused, resumed and stopped from
 * other threads. The volatile state goes 1 (new), 2 (isRunning), 3 (isPaused), 4 (stopping) and 5
 * (stopped). start creates the Handler that postTask and pause rely on, and pausing parks the
 * thread inside a barrier task until resumeThread or stopThread releases it.
 */
package app.pipeline;

import android.os.Handler;
import android.os.HandlerThread;

import app.task3.BlockingTask;

import app.util.log.Logger;

import app.util.StringFormat;

import java.util.concurrent.CountDownLatch;

import media.pipeline.api.ResultTask;

import media.timing.TimeValue;

/**
 * KTV 线程
 */
public class KtvThread extends HandlerThread implements Thread.UncaughtExceptionHandler {

    public volatile int state;
    public Handler handler = null;
    public PauseTask barrierTask;
    public final BlockingTask<Boolean, ReturnTrueTask> waitFinisher;
    public final Object lock;
    public final TimeValue.Delta taskTiming;

    /**
     * Empty task with a fixed TRUE result, used as the body of waitFinisher.
     */
    public static class ReturnTrueTask implements ResultTask<Boolean> {

        private ReturnTrueTask() {
        }

        @Override
        public Boolean getResult() {
            return Boolean.TRUE;
        }

        @Override
        public void run() {
        }
    }

    /**
     * Barrier that runs on the KTV thread: it signals reachedLatch, then blocks that thread until
     * resumeLatch is counted down; an interrupt also ends the wait.
     */
    public static class PauseTask implements ResultTask {

        public final CountDownLatch reachedLatch;
        public final CountDownLatch resumeLatch;

        public PauseTask(CountDownLatch reachedLatch) {
            this.reachedLatch = reachedLatch;
            this.resumeLatch = new CountDownLatch(1);
        }

        @Override
        public Object getResult() {
            return null;
        }

        @Override
        public void run() {
            reachedLatch.countDown();
            try {
                resumeLatch.await();
            } catch (Exception e) {
            }
        }
    }

    public KtvThread(String name) {
        super(StringFormat.concat("KTV_", name));
        this.lock = new Object();
        this.state = 1;
        this.waitFinisher = new BlockingTask<Boolean, ReturnTrueTask>("WaitingFinishAction", this, new ReturnTrueTask());
        this.taskTiming = new TimeValue.Delta(0);
        setUncaughtExceptionHandler(this);
    }

    public final boolean isPaused() {
        return this.state == 3;
    }

    public final boolean isRunning() {
        return this.state == 2;
    }

    /**
     * Needs start to have run so handler exists; posting at the front of the queue pauses ahead of
     * already queued tasks, and the caller blocks until the barrier is actually running.
     */
    public void pause() {
        synchronized (this.lock) {
            if (isPaused()) {
                return;
            }
            CountDownLatch countDownLatch = new CountDownLatch(1);
            this.barrierTask = new PauseTask(countDownLatch);
            this.handler.postAtFrontOfQueue(this.barrierTask);
            try {
                countDownLatch.await();
            } catch (Exception ignored) {
            }
            this.state = 3;
        }
    }

    /**
     * Tasks posted while stopping (state 4) are silently dropped, while a stopped thread throws;
     * the delay goes from nanoseconds to milliseconds by integer division, so 5,500,000 ns becomes
     * 5 ms.
     */
    public void postTask(Runnable task, TimeValue.Delta delay) {
        if (task == null) {
            throw new NullPointerException(getName() + ": Task is null");
        } else if (this.handler == null) {
            throw new NullPointerException(getName() + ": Task handler is null");
        } else if (this.state == 5) {
            throw new RuntimeException(getName() + ": Thread is stopped");
        } else if (this.state != 4) {
            Handler handler = this.handler;
            if (handler.postDelayed(task, (delay.nanos / 1000) / 1000)) {
                return;
            }
            throw new RuntimeException("can not running task");
        }
    }

    /**
     * Synchronized on this, not on lock. Releasing the barrier first lets a paused thread return
     * to its loop, quitSafely runs messages already due before the looper exits, and join waits
     * for that, which could never finish on the thread itself.
     */
    public synchronized void stopThread() {
        if (Thread.currentThread() == this) {
            throw new RuntimeException("blocking to stop，can not running on current thread");
        }
        this.state = 4;
        if (this.barrierTask != null) {
            this.barrierTask.resumeLatch.countDown();
        }

        quitSafely();
        try {
            join();
        } catch (Exception iE) {
            iE.printStackTrace();
        }
        this.state = 5;
    }

    public void resumeThread() {
        synchronized (this.lock) {
            if (!isPaused()) {
                return;
            }
            // Only a paused thread gets here, so barrierTask is the barrier that pause posted and
            // is not null.
            this.barrierTask.resumeLatch.countDown();
            this.state = 2;
        }
    }

    public void waitUntilFinished() {
        if (Thread.currentThread() == this) {
            throw new RuntimeException("can not waiting on current thread");
        }
        this.waitFinisher.run();
    }

    @Override
    public void start() {
        boolean isNeedStart;

        // Starting twice is a no-op; any state other than 1 or 2, paused included, throws.
        if (this.state == 2) {
            isNeedStart = false;
        } else {
            if (this.state != 1) {
                throw new RuntimeException("STOPPING or STOPPED can not to start");
            }
            isNeedStart = true;
        }

        if (isNeedStart) {
            super.start();
            // getLooper blocks until the new thread has prepared its looper, so the Handler is not
            // built on a null looper.
            this.handler = new Handler(getLooper());
            this.state = 2;
        }
    }

    /**
     * Logs, prints the trace, then forwards to the process-wide default handler so its normal
     * crash handling still runs.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        Logger.error("KTVThread", KtvThread.class.getName());
        th.printStackTrace();
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, th);
        }
    }
}
