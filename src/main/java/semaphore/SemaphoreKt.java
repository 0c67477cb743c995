package semaphore;

import zi.z_2;

public final class SemaphoreKt {
    public final static z_2 unlockFail = new z_2("UNLOCK_FAIL");
    public final static z_2 locked = new z_2("LOCKED");
    public final static z_2 unlocked = new z_2("UNLOCKED");
    public final static Empty lockedEmpty = new Empty(locked);
    public final static Empty unlockedEmpty = new Empty(unlocked);


    public static SemaphoreWaiter create(final boolean fair, final int flags) {
        // Bit 0 of flags forces fairness off and other bits are ignored, so create(true, 1) builds
        // SemaphoreImpl(false).
        boolean enable2 = (flags & 1) != 0 ? false : fair;
        return new SemaphoreImpl(enable2);
    }
}
