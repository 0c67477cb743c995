/*
 * Pools elements under one ReentrantLock: acquire reuses a released element or creates a new one,
 * and release puts an element back.
 */
package com.dradalio.core.engine.pipeline.base.queue;

import java.util.concurrent.locks.ReentrantLock;

public class ElementPool<T> extends AutoCreationElementList<T> {
    public ReentrantLock lock = new ReentrantLock();

    public ElementPool(Creator creator) {
        super(creator);
    }

    public T acquire() {
        try {
            lock.lock();
            // remove(0) hands out the oldest released element first; nothing caps how many
            // elements the list holds.
            return elements.isEmpty() ? (T) creator.create() : elements.remove(0);
        } finally {
            lock.unlock();
        }
    }

    public void release(T element) {
        try {
            lock.lock();
            elements.add(element);
        } finally {
            lock.unlock();
        }
    }
}
