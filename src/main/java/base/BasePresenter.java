package base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A pay-option screen's presenter. finishLoading runs one of its numbered tasks (runAsyncTask) off
 * the main thread, and when asked tells it on the main thread that the task is done
 * (onAsyncTaskFinished). detach drops the screen; onDestroy is the screen's end.
 */
public abstract class BasePresenter {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "pay-presenter");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void runAsyncTask(int runTaskId);

    public abstract void onAsyncTaskFinished(int runTaskId);

    public void finishLoading(int runTaskId, boolean notifyFinished) {
        WORKER.execute(() -> {
            runAsyncTask(runTaskId);
            if (notifyFinished) {
                mainHandler.post(() -> onAsyncTaskFinished(runTaskId));
            }
        });
    }

    public void detach() {
    }

    public void onDestroy() {
        detach();
    }
}
