/*
 * Copies a Collection into an array by walking its iterator rather than trusting size(), so a
 * collection whose count differs from size() still yields exactly the elements seen. Both
 * overloads size the first array from size(), grow it by about half when more elements arrive, and
 * trim or null-terminate when fewer do.
 */
package app.callbacks;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Collection-to-array helpers.
 */
public final class CollectionToArray {

    /**
     * Returned for empty input, so empty collections allocate nothing.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Converts a Collection to an array, handling growth dynamically
     * when the collection's actual size exceeds its reported size.
     */
    public static final Object[] toArray(Collection<?> source) {
        int size = source.size();
        if (size == 0) return EMPTY_ARRAY;
        Iterator<?> it = source.iterator();
        if (!it.hasNext()) return EMPTY_ARRAY;
        Object[] result = new Object[size];
        int index = 0;
        while (true) {
            result[index++] = it.next();
            if (index >= result.length) {
                if (!it.hasNext()) {
                    return result;
                }
                // Grows to about 1.5 times, so index 4 gives (13)>>>1 = 6. Above roughly 1.43
                // billion the product overflows and the unsigned shift yields a value no larger
                // than index, which the next check catches.
                int newCapacity = ((index * 3 + 1) >>> 1);
                if (newCapacity <= index) {
                    if (index >= Integer.MAX_VALUE - 2) {
                        throw new OutOfMemoryError();
                    }
                    newCapacity = Integer.MAX_VALUE - 2;
                }
                result = Arrays.copyOf(result, newCapacity);
            } else if (!it.hasNext()) {
                // Fewer elements than size() reported, so the array is trimmed to the count
                // actually read.
                return Arrays.copyOf(result, index);
            }
        }
    }

    /**
     * Converts a Collection to an array of the hint's component type,
     * reusing the hint array when it has enough capacity.
     */
    public static final Object[] toArray(Collection<?> source, Object[] hint) {
        int size = source.size();
        if (size == 0) {
            if (hint.length > 0) {
                hint[0] = null;
            }
            return hint;
        }
        Iterator<?> it = source.iterator();
        if (!it.hasNext()) {
            if (hint.length > 0) {
                hint[0] = null;
            }
            return hint;
        }
        // A hint that is too small is replaced by a new array of the hint's component type, sized
        // from size().
        Object[] result = size > hint.length
            ? (Object[]) Array.newInstance(hint.getClass().getComponentType(), size)
            : hint;
        int index = 0;
        while (true) {
            result[index++] = it.next();
            if (index >= result.length) {
                if (!it.hasNext()) {
                    return result;
                }
                int newCapacity = ((index * 3 + 1) >>> 1);
                if (newCapacity <= index) {
                    if (index >= Integer.MAX_VALUE - 2) {
                        throw new OutOfMemoryError();
                    }
                    newCapacity = Integer.MAX_VALUE - 2;
                }
                result = Arrays.copyOf(result, newCapacity);
            } else if (!it.hasNext()) {
                // A reused hint gets a null right after the last element: a hint of length 10
                // holding 3 elements sets hint[3], and later slots keep their old contents.
                if (result == hint) {
                    hint[index] = null;
                    return hint;
                }
                return Arrays.copyOf(result, index);
            }
        }
    }
}
