/*
 * Walks an array front to back from a public index that starts at zero. KMappedMarker tags it as a
 * Kotlin read-only mapped type.
 */
package app.callbacks;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Read-only iterator over an array.
 * remove() throws UnsupportedOperationException.
 */
public final class ArrayIterator<T> implements Iterator<T>, KMappedMarker {

    public final T[] array;
    public int index;

    public ArrayIterator(T[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public T next() {
        try {
            return array[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // The failed read already moved index past the end. Stepping back keeps it at
            // array.length, so with length 2 index stays 2, not 3, and repeated calls stay
            // consistent.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
