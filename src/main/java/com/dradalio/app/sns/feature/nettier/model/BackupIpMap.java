/*
 * String-keyed HashMap of BackupIpItem values. The typed overloads call HashMap through super. The
 * final Object-typed overrides first test the argument's type and then delegate to those
 * overloads. A key that is not a String, including null, is treated as absent: get and remove give
 * null, containsKey gives false, and getOrDefault returns the supplied default. The collection
 * views and size pass through getKeys, getValues, getEntries and getSize to HashMap's live views
 * and count.
 */
package com.dradalio.app.sns.feature.nettier.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final public class BackupIpMap extends HashMap<String, BackupIpItem> {
    public BackupIpItem get(String key) {
        return (BackupIpItem) super.get(key);
    }

    public BackupIpItem getOrDefault(String key, BackupIpItem defaultValue) {
        return (BackupIpItem) super.getOrDefault(key, defaultValue);
    }

    public BackupIpItem remove(String key) {
        return (BackupIpItem) super.remove(key);
    }

    public boolean remove(String key, BackupIpItem value) {
        return super.remove(key, value);
    }

    public boolean containsKey(String key) {
        return super.containsKey(key);
    }

    public boolean containsValue(BackupIpItem value) {
        return super.containsValue(value);
    }

    public Set<String> getKeys() {
        return super.keySet();
    }

    public Collection<BackupIpItem> getValues() {
        return super.values();
    }

    public Set<Map.Entry<String, BackupIpItem>> getEntries() {
        return super.entrySet();
    }

    public int getSize() {
        return super.size();
    }

    /**
     * A String argument typed as Object lands here and is forwarded to containsKey(String), which
     * calls super, so there is no loop.
     */
    @Override
    public final boolean containsKey(Object key) {
        if (key instanceof String) {
            return containsKey((String) key);
        }
        return false;
    }


    @Override
    public final BackupIpItem remove(Object key) {
        if (key instanceof String) {
            return remove((String) key);
        }
        return null;
    }

    /**
     * Overrides HashMap.getOrDefault; for example, getOrDefault(7, item) returns item without a
     * lookup.
     */
    public final BackupIpItem getOrDefault(Object key, BackupIpItem defaultValue) {
        if (key instanceof String) {
            return getOrDefault((String) key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public final boolean containsValue(Object value) {
        // Values of any other type give false without scanning the map.
        if (value instanceof BackupIpItem) {
            return containsValue((BackupIpItem) value);
        }
        return false;
    }

    @Override
    public final BackupIpItem get(Object key) {
        if (key instanceof String) {
            return get((String) key);
        }
        return null;
    }


    /**
     * The two-argument remove only succeeds when the key is a String and the value is a
     * BackupIpItem; otherwise it returns false and changes nothing.
     */
    @Override
    public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
            return false;
        }
        if (value instanceof BackupIpItem) {
            return remove((String) key, (BackupIpItem) value);
        }
        return false;
    }

    /**
     * Changes made through the returned view are written through to this map.
     */
    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    @Override
    public final Collection<BackupIpItem> values() {
        return getValues();
    }

    @Override
    public final Set<Map.Entry<String, BackupIpItem>> entrySet() {
        return getEntries();
    }

    @Override
    public final int size() {
        return getSize();
    }

}
