/*
 * Holds a shared, unsynchronized static set of keys.
 */
package app.upload2;

import java.util.HashSet;

public final class EventSetHolder {
    public static final EventSetHolder instance = null;
    public static final HashSet<Object> entryKeys = new HashSet<>();
}
