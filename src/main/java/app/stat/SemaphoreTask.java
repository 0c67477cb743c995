/*
 * Runnable that blocks until it gets a permit from StatisticsThrottle's semaphore and then passes
 * that same semaphore to the callback. The permit is never released here, so the callback receives
 * the semaphore to release it.
 */
package app.stat;

import java.util.concurrent.Semaphore;

import kotlin.jvm.functions.Function1;

public final class SemaphoreTask implements Runnable {
    public final Function1 callback;

    public SemaphoreTask(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            Semaphore semaphore = StatisticsThrottle.INSTANCE.getSemaphore();
            semaphore.acquire();
            this.callback.invoke(semaphore);
        } catch (Throwable error) {
            // Any throwable, including an InterruptedException from acquire, is rethrown unchanged
            // even though run declares no checked exceptions.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions such as InterruptedException without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
