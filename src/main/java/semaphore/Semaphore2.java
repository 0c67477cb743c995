/*
 * Contract for a semaphore whose acquire takes a coroutine Continuation and whose release gives a
 * permit back.
 */
package semaphore;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface Semaphore2 {
    Object acquire(Continuation<? super Unit> cont);
    void release();
}
