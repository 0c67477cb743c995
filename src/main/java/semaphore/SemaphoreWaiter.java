/*
 * Contract returned by SemaphoreKt.create: acquire and unlock each take a parameter, and acquire
 * also takes a Continuation.
 */
package semaphore;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface SemaphoreWaiter {
    Object acquire(Object param, Continuation<? super Unit> cont);
    void unlock(Object param);
}
