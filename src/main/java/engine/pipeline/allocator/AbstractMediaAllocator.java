/*
 * A pool of reusable media packages. get hands out a package, creating new ones through
 * createPackage while fewer than poolSize exist and otherwise polling the queue with short waits;
 * a package's release puts it back and wakes a waiter. accepts sizes the queue, canAccept records
 * the largest count, which becomes each new package's byte size, and configure fixes the format.
 * start and flush toggle running, and release sets releasing, so either a stop or a release makes
 * get stop waiting. accepts must run before get or release, because the queue is null until then.
 */
package engine.pipeline.allocator;

import com.dradalio.core.engine.media.base.MediaPackageType;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.log.Logger;
import media.pipeline.api.MediaSample;
import media.pipeline.api.SamplePool;

public abstract class AbstractMediaAllocator implements SamplePool {

    public KTVMediaFormat format;

    /**
     * The monitor that get waits on in 10 ms slices and that both package release and allocator
     * release notify; notify wakes only one waiter.
     */
    public final Object lock = new Object();

    public ArrayBlockingQueue<PooledMediaPackage> pool;

    /**
     * Caps how many packages get creates and sets the queue capacity; only accepts sets it.
     */
    public int poolSize = 0;

    /**
     * The largest count seen by canAccept, passed to createPackage as each package's size.
     */
    public int maxCount = 0;

    public final AtomicBoolean running = new AtomicBoolean(true);

    public final AtomicBoolean releasing = new AtomicBoolean(false);

    // 表示已分配的MediaPackage数量
    public int allocatedCount = 0;

    public abstract PooledMediaPackage createPackage(KTVMediaFormat format, int size);

    public abstract static class PooledMediaPackage implements MediaSample {

        // 引用所属的分配器
        public final AbstractMediaAllocator allocator;

        public final KTVMediaFormat format;

        public final int size;

        public PooledMediaPackage(AbstractMediaAllocator allocator, KTVMediaFormat format, int size) {
            this.allocator = allocator;
            this.format = format;
            this.size = size;
        }

        public abstract boolean allocate();

        @Override
        public KTVMediaFormat getFormat() {
            return this.format;
        }

        @Override
        public int getIndex() {
            // Returns the size given at construction.
            return this.size;
        }

        @Override
        public void release() {
            // The type is reset before requeueing, so a reused package starts as NONE.
            setPackageType(MediaPackageType.NONE);
            AbstractMediaAllocator allocator = this.allocator;
            // A package already in the queue is rejected with a RuntimeException, so releasing it
            // twice fails instead of queueing it twice.
            if (!allocator.pool.contains(this)) {
                allocator.pool.offer(this);
                synchronized (allocator.lock) {
                    allocator.lock.notify();
                    return;
                }
            }
            throw new RuntimeException("contains mediaPackage");
        }
    }

    @Override
    public boolean accepts(int size) {
        if (size < 0) {
            return false;
        }
        // Example: accepts(4) and then accepts(2) keeps the queue of 4. Calling accepts(4) again
        // rebuilds the queue, because the test is strictly greater.
        if (poolSize > size) {
            return true;
        }
        poolSize = size;
        // The new queue replaces the old one, and packages waiting in the old queue are not
        // carried over.
        this.pool = new ArrayBlockingQueue<PooledMediaPackage>(size);
        return true;
    }

    @Override
    public boolean canAccept(int count) {
        if (count < 0) {
            return false;
        }
        // maxCount only grows: smaller counts return true but leave it unchanged.
        if (maxCount < count) {
            maxCount = count;
        }
        return true;
    }

    @Override
    public int size() {
        return maxCount;
    }

    @Override
    public void flush() {
        running.set(false);
    }

    @Override
    public boolean configure(KTVMediaFormat format) {
        // The first format sticks: a later unequal format is refused, while an equal one is
        // accepted.
        if (this.format != null && !this.format.equals(format)) {
            return false;
        }
        this.format = format;
        return true;
    }

    @Override
    public boolean prepare() {
        return true;
    }

    @Override
    public void start() {
        running.set(true);
    }

    @Override
    public MediaSample get(int timeout) {
        PooledMediaPackage mediaPackage = null;
        int remainingMs = timeout;
        if (remainingMs < 0) {
            // A negative timeout means waiting without a practical limit.
            remainingMs = Integer.MAX_VALUE;
        }
        // A new package is created only when the queue is empty, so idle packages are reused
        // first.
        if (running.get() && allocatedCount < poolSize && pool.isEmpty()) {
            // 优先调用createPackage,限制最大分配个数
            PooledMediaPackage created = createPackage(format, maxCount);
            if (created != null && created.allocate()) {
                allocatedCount++;
                return created;
            }
            // While nothing has been created yet, nothing can come back to the queue, so get
            // returns null at once.
            if (allocatedCount <= 0) {
                return null;
            }
        }
        // Each empty poll costs 10 ms of the budget even if the wait is cut short. Example: a
        // timeout of 25 waits at 25, 15 and 5, then returns null.
        while (remainingMs > 0) {
            mediaPackage = pool.poll();
            if (mediaPackage != null) {
                // A package whose buffer cannot be allocated goes back to the queue, and get
                // returns null without trying another package.
                if (!mediaPackage.allocate()) {
                    pool.offer(mediaPackage);
                    mediaPackage = null;
                }
                break;
            }
            if (running.get() && !releasing.get()) {
                synchronized (lock) {
                    try {
                        // 如果队列里面没有MediaPackage,阻塞等待
                        lock.wait(10);
                    } catch (InterruptedException e) {
                        // Keeps the interrupt flag set for the caller and returns null.
                        Thread.currentThread().interrupt();
                        break;
                    }
                    // 超时时间递减
                    remainingMs = remainingMs - 10;
                }
            } else {
                Logger.debug("AbstractAllocator", "get mediaPackage return null, mRunning = "
                        + running + " mReleasing = " + releasing);
                mediaPackage = null;
                break;
            }
        }
        return mediaPackage;
    }

    @Override
    public int getCapacity() {
        return poolSize;
    }

    @Override
    public boolean isRunning() {
        return running.get();
    }

    @Override
    public void release() {
        // Wakes one waiting get. After the queue is cleared and releasing is set, that get's next
        // empty poll returns null.
        synchronized (lock) {
            this.lock.notify();
        }
        this.pool.clear();
        releasing.set(true);
    }
}
