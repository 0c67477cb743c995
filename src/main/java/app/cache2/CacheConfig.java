/*
 * Immutable holder for cache settings: a root directory, a total size limit, a per-task size limit
 * and a database directory. It has value-based equals, hashCode and toString over all four fields,
 * and a convenience constructor that can swap in default sizes.
 */
package app.cache2;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class CacheConfig {
  public final File cacheDir;
  public final long maxCacheSize;
  public final long taskMaxCacheSize;
  public final File databaseDir;

  // Bits 2 and 4 of defaultsMask select the default sizes (1 GiB total, 128 MiB per task);
  // databaseDir is not kept by this constructor.
  public CacheConfig(File cacheDir, long maxCacheSize, long taskMaxCacheSize, File databaseDir,
      int defaultsMask) {
    // For example, defaultsMask 6 ignores both sizes passed in, while mask 2 replaces only
    // maxCacheSize and keeps the given taskMaxCacheSize.
    this(cacheDir, (defaultsMask & 2) != 0 ? 1073741824L : maxCacheSize,
        (defaultsMask & 4) != 0 ? 134217728L : taskMaxCacheSize, null);
  }

  public CacheConfig(File cacheDir, long maxCacheSize, long taskMaxCacheSize, File databaseDir) {
    this.cacheDir = cacheDir;
    this.maxCacheSize = maxCacheSize;
    this.taskMaxCacheSize = taskMaxCacheSize;
    this.databaseDir = databaseDir;
  }

  /**
   * Directories are compared with File.equals, which compares path names, so the same directory
   * written as relative and absolute paths makes two configs unequal.
   */
  @Override public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CacheConfig)) {
      return false;
    }
    CacheConfig that = (CacheConfig) other;
    if (!Intrinsics.areEqual(cacheDir, that.cacheDir)) {
      return false;
    }
    if (maxCacheSize != that.maxCacheSize) {
      return false;
    }
    if (taskMaxCacheSize != that.taskMaxCacheSize) {
      return false;
    }
    if (!Intrinsics.areEqual(databaseDir, that.databaseDir)) {
      return false;
    }
    return true;
  }

  @Override public int hashCode() {
    int result = cacheDir != null ? cacheDir.hashCode() : 0;
    // Each long is folded to an int by XORing its high and low halves, the same scheme as
    // Long.hashCode, and a null directory adds 0.
    result = 31 * result + (int) (maxCacheSize ^ (maxCacheSize >>> 32));
    result = 31 * result + (int) (taskMaxCacheSize ^ (taskMaxCacheSize >>> 32));
    result = 31 * result + (databaseDir != null ? databaseDir.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder("CacheConfig(");
    sb.append("cacheDir=").append(cacheDir);
    sb.append(", maxCacheSize=").append(maxCacheSize);
    sb.append(", taskMaxCacheSize=").append(taskMaxCacheSize);
    sb.append(", databaseDir=").append(databaseDir);
    sb.append(")");
    return sb.toString();
  }

}
