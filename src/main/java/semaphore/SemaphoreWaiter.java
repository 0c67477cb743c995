package semaphore;

import coroutine.context.c_2;

import zh.h_2;

/**
 * Both methods take an extra param, and acquire also takes a continuation and returns Object.
 */
public interface SemaphoreWaiter {
    Object acquire(Object param, c_2<? super h_2> cont);
    void unlock(Object param);
}
