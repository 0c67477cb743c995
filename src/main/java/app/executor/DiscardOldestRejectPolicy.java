/*
 * Rejection handler for a thread pool that keeps the standard discard-oldest behaviour of the
 * library base class unchanged.
 */
package app.executor;

import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardOldestRejectPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        super.rejectedExecution(r, executor);
    }
}
