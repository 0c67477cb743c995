/*
 * Holds a ParamEncoder index, the given source, and an ObjectPool sized from the source's item
 * count. The nested ValueEntry pairs a key and value with a renderer whose getter fails when the
 * renderer is unset.
 */
package app.cache;

import resource.ResourceSource;

import render.ListeningRenderer;

import encoder.ParamEncoder;

import pool.ObjectPool;

import kotlin.jvm.internal.Intrinsics;

public class ResourceCache {
    public final ParamEncoder index = new ParamEncoder();
    public final ObjectPool cache;
    public final ResourceSource source;

    public ResourceCache(ResourceSource source) {
        this.source = source;
        // At least 1, so an empty source still gets a pool: 0 items gives 1, 5 items give 5.
        int size = Math.max(1, source.items.size());
        this.cache = new ObjectPool<>(size, 2);
    }

    public final class ValueEntry {
        public String key = null;
        public String value = null;
        public ListeningRenderer log = null;

        public ValueEntry(String key, String value, ListeningRenderer list, int i) {
            this.key = key;
            this.value = value;
            this.log = list;
        }

        public final ListeningRenderer getLog() {
            ListeningRenderer current = this.log;
            if (current != null) {
                return current;
            }
            // Reading the value before it was set is reported as an error.
            Intrinsics.throwUninitializedPropertyAccessException("log");
            throw null;
        }
    }
}
