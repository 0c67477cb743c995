/*
 * Exposes a MapBuilder's values as a mutable Collection view in the same style: lookups,
 * iteration, removal and clear go to the builder, and adding is refused because a bare value
 * brings no key.
 */
package app.collections;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.markers.KMutableCollection;

public final class MapValuesCollection extends AbstractCollection<Object> implements KMutableCollection {
    public final MapBuilder builder;

    public MapValuesCollection(MapBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        this.builder.clear();
    }

    @Override
    public boolean contains(Object element) {
        return this.builder.containsValue(element);
    }

    @Override
    public boolean isEmpty() {
        return this.builder.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return this.builder.valuesIterator$kotlin_stdlib();
    }

    @Override
    public boolean remove(Object element) {
        // Both the search for a matching value and the removal happen in the builder.
        return this.builder.removeValue$kotlin_stdlib(element);
    }

    @Override
    public boolean removeAll(Collection elements) {
        // Checked before the inherited loop, which removes matches through the iterator, so even
        // an empty argument reaches the check.
        this.builder.checkIsMutable$kotlin_stdlib();
        return super.removeAll(elements);
    }

    @Override
    public boolean retainAll(Collection elements) {
        this.builder.checkIsMutable$kotlin_stdlib();
        return super.retainAll(elements);
    }

    /**
     * Counts entries, so a value held under several keys is counted once per key.
     */
    @Override
    public final int size() {
        return this.builder.size();
    }
}
