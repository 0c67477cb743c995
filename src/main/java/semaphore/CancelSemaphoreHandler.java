/*
 * Cancels one waiting cell of a SemaphoreSegment. When the wait it is attached to is cancelled,
 * a(cause) marks the cell at index with SemaphoreConstants.cancelled and may remove the whole
 * segment. Kotlin calls it through invoke, which casts the cause and returns Unit.
 */
package semaphore;

import java.util.Objects;

import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.internal.Segment;

public final class CancelSemaphoreHandler extends CancelHandler {
    public final SemaphoreSegment segment;
    public final int index;

    public CancelSemaphoreHandler(SemaphoreSegment segment, int index) {
        this.segment = segment;
        this.index = index;
    }

    @Override
    public void a(Throwable cause) {
        SemaphoreSegment segment = this.segment;
        int index = this.index;
        Objects.requireNonNull(segment);
        // The cause is never read; every call marks the same cell. g() returns segmentSize, so
        // with the default of 16 the check below passes only on the call whose incrementAndGet
        // result reaches 16.
        segment.cells.set(index, SemaphoreConstants.cancelled);

        // once every cell is cancelled and nothing points at the segment, remove it
        if (Segment.d.incrementAndGet(segment) == segment.g()
                && !segment.d()) {
            segment.e();
        }
    }

    @Override
    public Object invoke(Object cause) {
        a((Throwable) cause);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return x0.f_2.a(
                new StringBuilder("CancelSemaphoreAcquisitionHandler[")
                        .append(segment).append(", "),
                index,
                ']');
    }
}
