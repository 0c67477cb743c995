package semaphore;

import app.extensions.z0_2;

import zi.z_2;

public final class SemaphoreConstants {
    public static final int maxSpinCycles = z0_2.n(
            "kotlinx.coroutines.semaphore.maxSpinCycles",
            100, 0, 0, 12, null
    );

    public static final z_2 permit = new z_2("PERMIT");
    public static final z_2 taken = new z_2("TAKEN");

    public static final z_2 broken = new z_2("BROKEN");
    public static final z_2 cancelled = new z_2("CANCELLED");

    /**
     * Sets the cell count of every SemaphoreSegment, which is also the cancel count
     * CancelSemaphoreHandler compares against.
     */
    public static final int segmentSize = z0_2.n(
            "kotlinx.coroutines.semaphore.segmentSize",
            16, 0, 0, 12, null
    );
}
