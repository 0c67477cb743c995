/*
 * Process-wide registry that keeps one SpanCache per key. All caches share one CacheConfig and one
 * DownloadDatabase, which must be set in the static fields before any lookup; otherwise lookups
 * throw. getOrCreateCache attaches a shared listener to each new cache, and that listener keeps
 * the total size of cached-file spans across all caches. When the total goes over
 * config.maxCacheSize, the listener deletes whole caches in CacheEntryComparator order. All map
 * changes and the running total are guarded by the spans map's monitor.
 */
package app.cache2;

import kotlin.collections.CollectionsKt;

import android.os.ConditionVariable;

import com.dradalio.app.sns.feature.downloader.db.DownloadDatabase;

import app.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import joint.JointHolder;

public final class CacheManager {
  public static CacheConfig config;
  public static DownloadDatabase database;

  public static final CacheManager INSTANCE = new CacheManager();

  public static final HashMap<String, SpanCache> spans = new HashMap<String, SpanCache>();
  /**
   * Created in the open state, so block() returns at once unless something closes the condition.
   */
  public static final ConditionVariable initialized = new ConditionVariable(true);

  public static final SpanListener evictionListener = new SpanListener() {

    // Total length of SPAN_TYPE_CACHE spans that have files, summed across every cache.
    private long size;

    @Override
    public void onSpanRemoved(SpanCache cache, CacheSpan file) {
      boolean isEvictable = file.type == CacheSpan.SPAN_TYPE_CACHE && file.file != null;
      if (!isEvictable) {
        return;
      }
      synchronized (spans) {
        size -= file.length;
      }
    }

    @Override
    public void onSpanAdded(SpanCache cache, CacheSpan span) {
      boolean isEvictable = span.type == CacheSpan.SPAN_TYPE_CACHE && span.file != null;
      if (!isEvictable) {
        return;
      }
      synchronized (spans) {
        size += span.length;
        if (size > config.maxCacheSize) {
          List<SpanCache> caches;
          // Sorting by ascending last span end means the caches that end earliest are deleted
          // first.
          caches = CollectionsKt.sortedWith(spans.values(), CacheEntryComparator.INSTANCE);
          for (SpanCache c : caches) {
            // The cache's own LRU size is taken off before it is deleted, and deletion stops once
            // the total falls below the limit.
            size -= c.lruIndex.currentSize;
            INSTANCE.deleteCacheFiles(c.key);
            if (size < config.maxCacheSize) {
              break;
            }
          }
        }
      }
    }
  };

  public final SpanCache getOrCreateCache(String key) {
    if (config == null) {
      throw new IllegalStateException("Please config CacheManager first!!!");
    }
    initialized.block();
    synchronized (spans) {
      SpanCache cache = spans.get(key);
      if (cache == null) {
        // Each new cache uses the shared cache directory and the per-task size limit.
        cache = new SpanCache(key, config.cacheDir, config.taskMaxCacheSize, database);
        cache.addListener(evictionListener);
        spans.put(key, cache);
      }
      return cache;
    }
  }

  public final void removeCache(final String key) {
    if (config == null) {
      throw new IllegalStateException("Please config CacheManager first!!!");
    }
    initialized.block();
    deleteCacheFiles(key);
  }

  /**
   * Does nothing when the key has no cache; otherwise the cache is dropped from the map, its files
   * are deleted and its database rows are removed.
   */
  public final void deleteCacheFiles(String key) {
    synchronized (spans) {
      final SpanCache cache = spans.remove(key);
      if (cache != null) {
        // Only files whose names start with the cache key and end in dat are deleted.
        File[] files = cache.directory.listFiles(new SpanFileFilter(cache));
        if (files != null) {
          for (File f : files) {
            AppUtils.deleteFileIfExists(f, JointHolder.INSTANCE.getContext());
          }
        }
        try {
          cache.database.downloadInfoDao().deleteByTaskKey(cache.key);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
