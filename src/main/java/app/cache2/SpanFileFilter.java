package app.cache2;

import java.io.File;
import java.io.FilenameFilter;

import text.StringUtils;

public final class SpanFileFilter implements FilenameFilter {
  public final SpanCache spanCache;

  public SpanFileFilter(SpanCache spanCache) {
    this.spanCache = spanCache;
  }

  /**
   * Accepts names that start with the cache key and end in "dat".
   */
  @Override public final boolean accept(File dir, String fileName) {
    return fileName != null && StringUtils.startsWith(fileName, spanCache.key, false, 2)
        && StringUtils.endsWith(fileName, "dat", false, 2);
  }
}
