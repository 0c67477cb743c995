/*
 * A HashMap from String to BackupDomainItem with typed overloads for reading and removing. Each
 * Object-typed override checks the argument's type and then calls the typed overload. That
 * overload goes straight to the HashMap implementation through super, so the calls never recurse.
 * Arguments of the wrong type give false, null or the default without reaching the map. keySet,
 * values, entrySet and size route through getKeys, getValues, getEntries and getSize to the
 * HashMap's own live views and count.
 */
package com.dradalio.app.sns.feature.nettier.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final public class BackupDomainMap extends HashMap<String, BackupDomainItem> {
    /**
     * A caller whose argument is statically a String binds here directly, skipping the type check
     * below.
     */
    public BackupDomainItem get(String key) {
        return (BackupDomainItem) super.get(key);
    }

    public BackupDomainItem getOrDefault(String key, BackupDomainItem defaultValue) {
        return (BackupDomainItem) super.getOrDefault(key, defaultValue);
    }

    public BackupDomainItem remove(String key) {
        return (BackupDomainItem) super.remove(key);
    }

    public boolean remove(String key, BackupDomainItem value) {
        return super.remove(key, value);
    }

    public boolean containsKey(String key) {
        return super.containsKey(key);
    }

    public boolean containsValue(BackupDomainItem value) {
        return super.containsValue(value);
    }

    public Set<String> getKeys() {
        return super.keySet();
    }

    public Collection<BackupDomainItem> getValues() {
        return super.values();
    }

    public Set<Map.Entry<String, BackupDomainItem>> getEntries() {
        return super.entrySet();
    }

    public int getSize() {
        return super.size();
    }

    /**
     * For example, containsKey(5) returns false without a lookup. A null key is also reported
     * absent, even if put stored one.
     */
    @Override
    public final boolean containsKey(Object key) {
        if (key instanceof String) {
            return containsKey((String) key);
        }
        return false;
    }


    @Override
    public final BackupDomainItem remove(Object key) {
        if (key instanceof String) {
            return remove((String) key);
        }
        return null;
    }

    /**
     * Overrides HashMap.getOrDefault; a key that is not a String returns defaultValue unchanged.
     */
    public final BackupDomainItem getOrDefault(Object key, BackupDomainItem defaultValue) {
        if (key instanceof String) {
            return getOrDefault((String) key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public final boolean containsValue(Object value) {
        if (value instanceof BackupDomainItem) {
            return containsValue((BackupDomainItem) value);
        }
        return false;
    }

    @Override
    public final BackupDomainItem get(Object key) {
        if (key instanceof String) {
            return get((String) key);
        }
        return null;
    }


    /**
     * Both arguments must have the right type. remove("a", someNonItem) returns false and leaves
     * the map unchanged.
     */
    @Override
    public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
            return false;
        }
        if (value instanceof BackupDomainItem) {
            return remove((String) key, (BackupDomainItem) value);
        }
        return false;
    }

    /**
     * Returns HashMap's live key view, so removing through it changes this map.
     */
    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    @Override
    public final Collection<BackupDomainItem> values() {
        return getValues();
    }

    @Override
    public final Set<Map.Entry<String, BackupDomainItem>> entrySet() {
        return getEntries();
    }

    @Override
    public final int size() {
        return getSize();
    }

}
