package androidx.lifecycle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the two-key map of the module-joint library (not served by Maven Central) that the
 * app's JointRegistry uses: a value is stored under an interface class and a name key.
 */
public final class ClassTable {
    private final ConcurrentHashMap<Class<?>, Map<String, Object>> table;

    public ClassTable(int capacity) {
        this.table = new ConcurrentHashMap<>(Math.max(capacity, 1));
    }

    public Object get(Class<?> type, String key) {
        Map<String, Object> row = table.get(type);
        return row == null ? null : row.get(key);
    }

    public void put(Class<?> type, String key, Object value) {
        table.computeIfAbsent(type, t -> new ConcurrentHashMap<>()).put(key, value);
    }
}
