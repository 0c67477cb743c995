/*
 * One segment of semaphore cells. Its AtomicReferenceArray has segmentSize slots (16 by default),
 * CancelSemaphoreHandler writes the cancelled marker into it by index, and g() reports that same
 * size.
 */
package semaphore;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlinx.coroutines.internal.Segment;

public final class SemaphoreSegment extends Segment<SemaphoreSegment> {
    public AtomicReferenceArray cells;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        // Cells start as null. An index passed to CancelSemaphoreHandler must be below
        // segmentSize, or set throws IndexOutOfBoundsException.
        cells = new AtomicReferenceArray(SemaphoreConstants.segmentSize);
    }

    @Override
    public int g() {
        return SemaphoreConstants.segmentSize;
    }

    @Override
    public String toString() {
        return new StringBuilder("SemaphoreSegment[id=")
                .append(c).append(", hashCode=")
                .append(hashCode())
                .append(']')
                .toString();
    }
}
