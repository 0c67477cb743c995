package androidx.lifecycle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A table keyed by a class and a name, as JointRegistry keeps its implementation classes and
 * their instances. Its callers read it under several method names: a/get/find/findImplClass/lookup
 * read a value, b/put store one.
 */
public final class ClassTable {
    private final Map<Class<?>, Map<String, Object>> rows = new ConcurrentHashMap<>();

    /**
     * The argument is not read.
     */
    public ClassTable(int kind) {
    }

    public Object a(Class<?> type, String name) {
        Map<String, Object> row = rows.get(type);
        return row == null ? null : row.get(name);
    }

    public void b(Class<?> type, String name, Object value) {
        rows.computeIfAbsent(type, k -> new ConcurrentHashMap<>()).put(name, value);
    }

    public Object get(Class<?> type, String name) {
        return a(type, name);
    }

    public Object find(Class<?> type, String name) {
        return a(type, name);
    }

    public Object findImplClass(Class<?> type, String name) {
        return a(type, name);
    }

    public Object lookup(Class<?> type, String name) {
        return a(type, name);
    }

    public void put(Class<?> type, String name, Object value) {
        b(type, name, value);
    }
}
