/*
 * Holds lock-state marker Symbols, Empty wrappers around the locked and unlocked markers, and a
 * factory for SemaphoreWaiter.
 */
package semaphore;

import kotlinx.coroutines.internal.Symbol;

public final class SemaphoreKt {
    public final static Symbol unlockFail = new Symbol("UNLOCK_FAIL");
    public final static Symbol locked = new Symbol("LOCKED");
    public final static Symbol unlocked = new Symbol("UNLOCKED");
    public final static Empty lockedEmpty = new Empty(locked);
    public final static Empty unlockedEmpty = new Empty(unlocked);


    public static SemaphoreWaiter create(final boolean fair, final int flags) {
        // Bit 1 of flags forces fair to false. For example, create(true, 1) builds
        // SemaphoreImpl(false), while create(true, 0) builds SemaphoreImpl(true).
        boolean enable2 = (flags & 1) != 0 ? false : fair;
        return new SemaphoreImpl(enable2);
    }
}
