/*
 * Accepts file names that start with the cache's key and end in dat, and rejects null names;
 * CacheManager uses it to list a cache's span files.
 */
package app.cache2;

import java.io.File;
import java.io.FilenameFilter;

import kotlin.text.StringsKt;

public final class SpanFileFilter implements FilenameFilter {
  public final SpanCache spanCache;

  public SpanFileFilter(SpanCache spanCache) {
    this.spanCache = spanCache;
  }

  @Override public final boolean accept(File dir, String fileName) {
    return fileName != null && StringsKt.startsWith(fileName, spanCache.key, false)
        && StringsKt.endsWith(fileName, "dat", false);
  }
}
