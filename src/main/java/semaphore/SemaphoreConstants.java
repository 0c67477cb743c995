/*
 * Shared constants for the semaphore code. maxSpinCycles and segmentSize are read from kotlinx
 * system properties, with defaults 100 and 16, and the four Symbols are distinct markers for cell
 * states.
 */
package semaphore;

import kotlinx.coroutines.internal.SystemPropsKt;

import kotlinx.coroutines.internal.Symbol;

public final class SemaphoreConstants {
    public static final int maxSpinCycles = SystemPropsKt.systemProp$default(
            "kotlinx.coroutines.semaphore.maxSpinCycles",
            100, 0, 0, 12, null
    );

    public static final Symbol permit = new Symbol("PERMIT");
    public static final Symbol taken = new Symbol("TAKEN");

    public static final Symbol broken = new Symbol("BROKEN");
    public static final Symbol cancelled = new Symbol("CANCELLED");

    /**
     * Sets the length of every SemaphoreSegment's cells array and the value its g() returns.
     */
    public static final int segmentSize = SystemPropsKt.systemProp$default(
            "kotlinx.coroutines.semaphore.segmentSize",
            16, 0, 0, 12, null
    );
}
