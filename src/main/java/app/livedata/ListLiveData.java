/*
 * List holder built on ObservableValue. It edits the stored list in place and then calls refresh,
 * which sets the same reference again so that observers still hear of the change. When no list is
 * stored, the edits change nothing but still refresh, and get and size return null and 0.
 */
package app.livedata;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ListLiveData<T> extends ObservableValue<List<T>> {

    /**
     * An index outside 0..size throws IndexOutOfBoundsException, as List.add(int, E) does.
     */
    public final void insert(int i, T t) {
        List list = (List) getValue();
        if (list != null) {
            list.add(i, t);
        }
        // refresh runs even when getValue() gave null and nothing was added.
        refresh();
    }

    /**
     * Removes only the first element equal to t; observers are refreshed even when nothing
     * matched.
     */
    public final void remove(T t) {
        List list = (List) getValue();
        if (list != null) {
            list.remove(t);
        }
        refresh();
    }

    public final void add(T t) {
        List list = (List) getValue();
        if (list != null) {
            list.add(t);
        }
        refresh();
    }

    /**
     * A null argument does nothing and skips the refresh, unlike the single-element edits.
     */
    public final void addAll(List<? extends T> list) {
        if (list != null) {
            List list2 = (List) getValue();
            if (list2 != null) {
                list2.addAll(list);
            }
            refresh();
        }
    }

    /**
     * An out-of-range index gives null instead of throwing; for example, get(5) on a 3-item list
     * returns null.
     */
    public final T get(int i) {
        T t = null;
        List<T> list = getValue();
        if (list != null) {
            t = CollectionsKt.getOrNull(list, i);
        }
        return t;
    }

    /**
     * Yields 0 when getValue() gives null.
     */
    public final int size() {
        int i = 0;
        List list = (List) getValue();
        if (list != null) {
            i = list.size();
        }
        return i;
    }

    public ListLiveData(List<T> list) {
        super(list);
    }

    /**
     * Both arguments are ignored and no list is stored, so edits have no effect until a list is
     * set.
     */
    public ListLiveData(List list, int i) {
        this(null);
    }

    public ListLiveData() {
        this(null, 1);
    }
}
