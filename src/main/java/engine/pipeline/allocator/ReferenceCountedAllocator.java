/*
 * Adds reference counting to handed-out packages. get marks a package reserved and increments its
 * count, and release returns the package to the pool only when the count falls to zero. Each
 * package's own lock serializes these updates.
 */
package engine.pipeline.allocator;

import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import media.pipeline.api.Compatible;
import media.pipeline.api.MediaSample;

public class ReferenceCountedAllocator extends DefaultMediaAllocator {

    public static class ReferenceCountedMediaPackage extends DefaultMediaPackage {

        public final Object lock = new Object();

        public final AtomicBoolean reserved = new AtomicBoolean(false);

        public final AtomicInteger refCount = new AtomicInteger();

        public ReferenceCountedMediaPackage(
                AbstractMediaAllocator allocator,
                KTVMediaFormat format,
                int size,
                Compatible callback) {
            super(allocator, format, size, callback);
        }

        @Override
        public void release() {
            // Holding the lock across the decrement and the check lets only one of several
            // concurrent releases reach super.release, whose duplicate check would throw on a
            // second one.
            synchronized (lock) {
                // Example: with a count of 2, the first release leaves 1 and returns, and the
                // second reaches 0 and requeues the package.
                refCount.decrementAndGet();
                if (refCount.get() > 0) {
                    return;
                }
                reserved.set(false);
                super.release();
            }
        }
    }

    @Override
    public MediaSample get(int timeout) {
        // A null from a timeout or a stopped pool is passed through unchanged.
        ReferenceCountedMediaPackage mediaPackage = (ReferenceCountedMediaPackage) super.get(timeout);
        if (mediaPackage != null) {
            synchronized (mediaPackage.lock) {
                mediaPackage.reserved.set(true);
                synchronized (mediaPackage.lock) {
                    mediaPackage.refCount.incrementAndGet();
                }
            }
        }
        return mediaPackage;
    }
}
