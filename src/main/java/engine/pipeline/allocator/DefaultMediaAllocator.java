/*
 * A concrete pool whose packages carry a direct ByteBuffer in native byte order, plus a timestamp,
 * duration, type, flags and an optional Compatible callback. createPackage builds packages without
 * a callback. The buffer is made on the first allocate and kept, so reuse through the pool skips
 * the allocation.
 */
package engine.pipeline.allocator;

import com.dradalio.core.engine.media.base.MediaPackageType;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import media.pipeline.api.Compatible;
import media.timing.TimeValue;

public class DefaultMediaAllocator extends AbstractMediaAllocator {

    @Override
    public PooledMediaPackage createPackage(KTVMediaFormat format, int size) {
        return new DefaultMediaPackage(this, format, size);
    }

    public static class DefaultMediaPackage extends PooledMediaPackage {

        public final TimeValue timestamp = new TimeValue(0L);

        public final TimeValue.Delta duration = new TimeValue.Delta(0L);

        public MediaPackageType packageType = MediaPackageType.NONE;

        public Compatible callback = null;

        public ByteBuffer buffer;

        public int flags;

        public DefaultMediaPackage(AbstractMediaAllocator allocator, KTVMediaFormat format, int size) {
            super(allocator, format, size);
        }

        public DefaultMediaPackage(AbstractMediaAllocator allocator, KTVMediaFormat format, int size, Compatible callback) {
            super(allocator, format, size);
            this.callback = callback;
        }

        @Override
        public boolean allocate() {
            // Already allocated: the buffer is reused across release cycles.
            if (buffer != null) {
                return true;
            }
            // A negative size fails, which get treats as an allocation failure; a size of 0 yields
            // an empty buffer.
            if (size < 0) {
                return false;
            }
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
            return true;
        }

        @Override
        public TimeValue getInfo() {
            return this.timestamp;
        }

        @Override
        public void setInfo(TimeValue timestamp) {
            // Copies the nanos into this package's own object instead of keeping the caller's
            // object, so the caller may reuse its instance. getInfo returns this internal object.
            this.timestamp.nanos = timestamp.nanos;
        }

        @Override
        public void setDuration(TimeValue.Delta duration) {
            this.duration.nanos = duration.nanos;
        }

        @Override
        public int getFlags() {
            return this.flags;
        }

        @Override
        public void setIndex(int index) {
            // The index value is stored in flags and read back by getFlags.
            this.flags = index;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }

        @Override
        public MediaPackageType getPackageType() {
            return this.packageType;
        }

        @Override
        public void setPackageType(MediaPackageType packageType) {
            this.packageType = packageType;
        }

        @Override
        public Compatible getCompatibility() {
            return this.callback;
        }

        @Override
        public void setCompatibility(Compatible callback) {
            // The argument is not stored. If a callback is present, the argument is only passed to
            // that callback's isCompatibleWith, and the result is not kept.
            if (this.callback == null) {
                return;
            }
            this.callback.isCompatibleWith(callback);
        }

        @Override
        public TimeValue.Delta getDuration() {
            return this.duration;
        }
    }
}
