/*
 * Thread factory that puts each new thread in the given group and names it with a fixed prefix
 * plus the next value of a shared counter.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadGroup group;
    public final AtomicInteger threadCounter;

    @Override
    public final Thread newThread(Runnable r) {
        // getAndIncrement gives each thread its own suffix even when threads are created
        // concurrently; a stack size of 0 is ignored by Thread, so the VM default applies.
        return new Thread(
            this.group,
            r,
            "track offline-pool-thread-" + this.threadCounter.getAndIncrement(),
            0L);
    }

    public NamedThreadFactory(ThreadGroup group, AtomicInteger threadCounter) {
        this.group = group;
        this.threadCounter = threadCounter;
    }
}
