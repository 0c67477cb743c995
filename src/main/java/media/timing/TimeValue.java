/*
 * Stores a point in time and, in the nested Delta, an interval, each as one mutable long of
 * nanoseconds. Factories scale milliseconds or microseconds up, and the accessors divide back down
 * with truncation. addTime, addDuration and setMicros change the instance in place. differenceInto
 * writes into a Delta the caller supplies and returns it.
 */
package media.timing;

/**
 * {@code TimeValue} and {@code TimeValue.Delta} are lightweight, mutable
 * container classes that represent a time and an interval respectively,
 * both stored in nanoseconds.
 */
public class TimeValue {

    public long nanos;

    public TimeValue(long nanos) {
        this.nanos = nanos;
    }

    public static TimeValue fromMillis(long millis) {
        // Uses long arithmetic, so 3 ms gives 3,000,000 ns, and inputs beyond about 9.2e12 ms
        // overflow.
        return new TimeValue(1000 * 1000 * millis);
    }

    public static TimeValue fromMicros(long micros) {
        return new TimeValue(1000 * micros);
    }

    public long toMicros() {
        // Integer division truncates toward zero: 1,999 ns gives 1 µs and -1,500 ns gives -1.
        return nanos / 1000;
    }

    public long toMillis() {
        return nanos / 1000 / 1000;
    }

    public void addTime(TimeValue time) {
        nanos += time.nanos;
    }

    public void addDuration(Delta delta) {
        nanos += delta.nanos;
    }

    public void setMicros(long micros) {
        nanos = micros * 1000;
    }

    public Delta differenceInto(TimeValue other, Delta out) {
        // Stores this minus other: 5,000 ns minus 2,000 ns stores 3,000, and an earlier this gives
        // a negative interval.
        out.nanos = nanos - other.nanos;
        return out;
    }

    public boolean isAtLeast(TimeValue other) {
        return nanos >= other.nanos;
    }

    public boolean isBefore(TimeValue other) {
        return nanos < other.nanos;
    }

    public boolean isNegative() {
        return nanos < 0;
    }

    @Override
    public String toString() {
        return "" + nanos + "ns";
    }

    @Override
    public boolean equals(Object other) {
        // Only nanos is compared, and a Delta never equals a TimeValue because neither class
        // extends the other.
        if (!(other instanceof TimeValue)) {
            return false;
        }

        return nanos == ((TimeValue)other).nanos;
    }

    @Override
    public int hashCode() {
        return (int) (nanos ^ (nanos >>> 32));
    }

    /**
     * A time interval in nanoseconds.
     */
    public static class Delta {
        public long nanos;

        public Delta(long nanos) {
            this.nanos = nanos;
        }

        public static Delta fromMillis(long millis) {
            return new Delta(1000 * 1000 * millis);
        }

        public boolean isPositive() {
            return nanos > 0;
        }

        @Override
        public String toString() {
            return "" + nanos + "ns";
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Delta)) {
                return false;
            }

            return nanos == ((Delta)other).nanos;
        }

        @Override
        public int hashCode() {
            return (int) (nanos ^ (nanos >>> 32));
        }
    }
}
