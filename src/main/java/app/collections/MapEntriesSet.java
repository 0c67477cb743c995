/*
 * Exposes a MapBuilder's entries as a mutable Set view. Every query, removal and clear is passed
 * to the builder, so the view holds no copy and tracks the map, while adding entries through it is
 * refused.
 */
package app.collections;

import kotlin.collections.AbstractMutableSet;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.builders.MapBuilder;

public final class MapEntriesSet extends AbstractMutableSet {
    public final MapBuilder builder;

    public MapEntriesSet(MapBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean add(Object element) {
        // New pairs can only enter through the map itself, not through this view.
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
    public final boolean contains(Object element) {
        boolean result;
        // Anything other than a Map.Entry, null included, answers false without asking the
        // builder, since a bare key or value can never equal an entry.
        if (!(element instanceof Map.Entry)) {
            result = false;
        } else {
            result = this.builder.containsEntry$kotlin_stdlib((Map.Entry) element);
        }

        return result;
    }

    @Override
    public boolean containsAll(Collection elements) {
        return this.builder.containsAllEntries$kotlin_stdlib(elements);
    }

    @Override
    public int getSize() {
        return this.builder.size();
    }

    @Override
    public boolean isEmpty() {
        return this.builder.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return this.builder.entriesIterator$kotlin_stdlib();
    }

    @Override
    public final boolean remove(Object element) {
        boolean result;
        if (!(element instanceof Map.Entry)) {
            result = false;
        } else {
            result = this.builder.removeEntry$kotlin_stdlib((Map.Entry) element);
        }

        return result;
    }

    @Override
    public boolean removeAll(Collection elements) {
        // The builder's mutability check runs before the inherited loop, so it is reached even
        // when the argument is empty and no remove call would happen.
        this.builder.checkIsMutable$kotlin_stdlib();
        return super.removeAll(elements);
    }

    @Override
    public boolean retainAll(Collection elements) {
        this.builder.checkIsMutable$kotlin_stdlib();
        return super.retainAll(elements);
    }
}
