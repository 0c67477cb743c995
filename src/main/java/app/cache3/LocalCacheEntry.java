/*
 * One LocalCache row as LocalCacheDaoImpl binds and reads it.
 */
package app.cache3;

public final class LocalCacheEntry {
    public String dataJson;
    public int priority;
    public long timeIndex;
}
