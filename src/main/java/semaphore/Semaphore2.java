package semaphore;

import coroutine.context.c_2;

import zh.h_2;

/**
 * Unlike SemaphoreWaiter, acquire and release here take no extra param.
 */
public interface Semaphore2 {
    Object acquire(c_2<? super h_2> cont);
    void release();
}
