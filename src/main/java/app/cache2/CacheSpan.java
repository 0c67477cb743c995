/*
 * Immutable description of one byte range of a task's data, in one of three kinds. A hole has no
 * data, a cache span is a file named key.position.timestamp.dat, and a download span is a
 * completed range inside a shared file recorded in the database. Factory methods build spans from
 * a position, a database entity or a file on disk. Other methods merge overlapping download spans
 * and rename cache files with a fresh timestamp. Spans sort by task position and then by length,
 * and overlap tests treat length -1 as unknown.
 */
package app.cache2;

import app.download.db.CacheSpanEntity;

import app.util.AppUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import joint.JointHolder;

import kotlin.text.StringsKt;

public final class CacheSpan implements Comparable {
  /**
   * The groups are key, position and timestamp. The key part is greedy and can contain dots, so
   * a.b.100.200.dat gives key a.b, position 100 and timestamp 200.
   */
  public static final Pattern SPAN_NAME_PATTERN = Pattern.compile("(.+)\\.(\\d+)\\.(\\d+)\\.dat",
      Pattern.DOTALL);

  public static final CacheSpan EMPTY = null;

  public static final int SPAN_TYPE_HOLE = 0;
  public static final int SPAN_TYPE_CACHE = 1;
  public static final int SPAN_TYPE_DOWNLOAD = 2;

  /**
   * Database row this span was built from; only fromSource sets it.
   */
  public CacheSpanEntity source;
  /**
   * Cached hash value, where 0 means it has not been computed yet.
   */
  public int hashCodeCache;

  public final String key;
  public final int type;
  public final File file;
  /**
   * Offset of the data inside file, while position is the offset within the whole task.
   */
  public final long currentOffset;
  public final long position;
  public final long length;
  public final long lastTouchTimestamp;
  public final boolean isCompleted;

  public CacheSpan(final String key, final int type, final File file, final long currentOffset,
      final long position, final long length, final long lastTouchTimestamp,
      final boolean isCompleted) {
    this.key = key;
    this.type = type;
    this.file = file;
    this.currentOffset = currentOffset;
    this.position = position;
    this.length = length;
    this.lastTouchTimestamp = lastTouchTimestamp;
    this.isCompleted = isCompleted;
  }

  /**
   * A hole has unknown length -1 and offset -1; a negative position throws
   * IllegalArgumentException.
   */
  public static final CacheSpan createHole(String key, long position) {
    final boolean check = position >= 0;
    if (!check) {
      throw new IllegalArgumentException("span position need >= 0");
    }
    return new CacheSpan(key, SPAN_TYPE_HOLE, null, -1, position, -1, System.currentTimeMillis(),
        false);
  }

  /**
   * A gap runs from position up to nextSpan's start, so position 100 with the next span at 250
   * gives length 150. With no next span the length stays -1, and a next span that does not start
   * after position throws.
   */
  public static final CacheSpan createGap(String key, long position, CacheSpan nextSpan) {
    final boolean check = (nextSpan == null) || nextSpan.position > position;
    if (!check) {
      throw new IllegalStateException("Check failed.");
    }
    long length = -1;
    if (nextSpan != null) {
      length = nextSpan.position - position;
    }
    return new CacheSpan(key, SPAN_TYPE_HOLE, null, 0, position, length, System.currentTimeMillis(),
        false);
  }

  /**
   * Returns null when the entity has no path, the file is missing, or the file is too short for
   * the recorded range. For example, positionInFile 100 with spanLength 50 needs a file of at
   * least 150 bytes.
   */
  public static final CacheSpan fromSource(CacheSpanEntity entity) {
    final boolean needCorrect = entity.filePath.isEmpty();
    if (needCorrect) {
      return null;
    }
    final File file = new File(entity.filePath);
    if (file.exists() && entity.positionInFile + entity.spanLength <= file.length()) {
      CacheSpan span = new CacheSpan(entity.taskKey,
          SPAN_TYPE_DOWNLOAD,
          file,
          entity.positionInFile,
          entity.positionInTask,
          entity.spanLength,
          entity.time,
          true);
      span.source = entity;
      return span;
    }
    return null;
  }

  /**
   * Returns null unless the file is a non-empty regular file whose name matches SPAN_NAME_PATTERN.
   * The span length comes from the file size, not from the name.
   */
  public static final CacheSpan fromFile(File spanFile) {
    final String fileName = spanFile.getName();
    boolean valid = StringsKt.endsWith(fileName, "dat", false);
    valid = valid && spanFile.isFile();

    CacheSpan span = null;
    if (valid) {
      long fileSize = spanFile.length();
      valid = (fileSize > 0);

      if (valid) {
        final Matcher matcher = SPAN_NAME_PATTERN.matcher(fileName);
        valid = matcher.matches();
        if (valid && matcher.groupCount() == 3) {
          long length = spanFile.length();
          String key = matcher.group(1);
          // A digit run too long for a long makes parseLong throw NumberFormatException.
          long position = Long.parseLong(matcher.group(2));
          long lastTouchTimestamp = Long.parseLong(matcher.group(3));
          span = new CacheSpan(key, SPAN_TYPE_CACHE, spanFile, 0, position, length,
              lastTouchTimestamp, true);
        }
      }
    }
    return span;
  }

  /**
   * Both spans must be download spans in the same file and must intersect, or
   * IllegalStateException is thrown. The result starts at the smaller file offset, takes that
   * span's task position, and ends at the larger offset plus length. For example, hold offset 0
   * length 100 and coming offset 80 length 50 give offset 0 and length 130.
   */
  public static final CacheSpan merge(CacheSpan holdSpan, CacheSpan coming) {
    if (!(holdSpan.type == SPAN_TYPE_DOWNLOAD && coming.type == SPAN_TYPE_DOWNLOAD)) {
      throw new IllegalStateException("Just download type span can be merged");
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(holdSpan.file, coming.file)) {
      throw new IllegalStateException("Diff file can't be merged");
    }
    boolean canMerge = holdSpan.intersects(coming);
    if (!canMerge) {
      throw new IllegalStateException("Not intersect span cannot be merged");
    }
    long first = holdSpan.currentOffset;
    long second = coming.currentOffset;
    long newOffset = first <= second ? first : second;
    long newPosition = first <= second ? holdSpan.position : coming.position;
    long holdEnd = first + holdSpan.length;
    long comingEnd = second + coming.length;
    long newEnd = holdEnd < comingEnd ? comingEnd : holdEnd;
    return new CacheSpan(holdSpan.key, SPAN_TYPE_DOWNLOAD, holdSpan.file, newOffset, newPosition,
        (newEnd - newOffset), System.currentTimeMillis(), true);
  }

  /**
   * Moves the file to a name carrying the current time and returns a new span for it, or null if
   * the move fails. The file must exist and the span must be a cache span.
   */
  public static final CacheSpan renameWithTimestamp(CacheSpan oldSpan) {
    final boolean bring = oldSpan.file != null && oldSpan.file.exists();
    if (!bring) {
      throw new IllegalStateException(
          "renameSpanFile error! spanFile is null or not exists");
    }
    final boolean only = oldSpan.type == SPAN_TYPE_CACHE;
    if (!only) {
      throw new IllegalStateException("only SPAN_TYPE_CACHE == span.type can");
    }

    final long timestamp = System.currentTimeMillis();
    File newFile = new File(oldSpan.file.getParentFile(),
        CacheSpan.buildFileName(oldSpan.key, oldSpan.position, timestamp));
    if (AppUtils.moveFile(oldSpan.file, JointHolder.INSTANCE.getContext(), newFile)) {
      return new CacheSpan(oldSpan.key, oldSpan.type, newFile, oldSpan.currentOffset, oldSpan.position,
          oldSpan.length, timestamp, oldSpan.isCompleted);
    }
    return null;
  }

  /**
   * For example, key k, position 0 and timestamp 5 give k.0.5.dat, which SPAN_NAME_PATTERN parses
   * back.
   */
  public static final String buildFileName(String key, long position, long timestamp) {
    return key + '.' + position + '.' + timestamp + ".dat";
  }

  /**
   * Orders by task position, then by length, so a hole of length -1 sorts before a sized span at
   * the same position.
   */
  @Override
  public int compareTo(Object other) {
    CacheSpan that = (CacheSpan) other;
    if (this.position == that.position) {
      if (this.length == that.length) {
        return 0;
      }
      return Long.compare(this.length, that.length);
    }
    return Long.compare(this.position, that.position);
  }

  /**
   * Compares key, type, position, offset and length. The file is compared by absolute path only
   * when this span has one, and any non-CacheSpan falls back to identity.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof CacheSpan) {
      CacheSpan that = (CacheSpan) o;
      boolean equal = kotlin.jvm.internal.Intrinsics.areEqual(key, that.key)
          && type == that.type
          && position == that.position
          && currentOffset == that.currentOffset
          && length == that.length;
      if (!equal) {
        return false;
      }
      if (file != null) {
        File fileThis = file.getAbsoluteFile();
        File fileThat = that.file != null ? that.file.getAbsoluteFile() : null;
        equal = kotlin.jvm.internal.Intrinsics.areEqual(fileThis, fileThat);
      }
      return equal;
    }
    return super.equals(o);
  }

  /**
   * An unknown length -1 counts as 1, and the ranges are closed. So a span at position 0 with
   * length 100 intersects a span starting at 100.
   */
  public final boolean intersects(CacheSpan other) {
    long length1 = this.length;
    if (length1 == -1) {
      length1 = 1;
    }
    long length2 = other.length;
    if (length2 == -1) {
      length2 = 1;
    }
    long start1 = this.position;
    long start2 = other.position;
    return start1 <= start2 && start2 <= start1 + length1 || start2 <= start1 && start1 <= start2 + length2;
  }

  /**
   * A span of unknown length contains nothing, and the other span's unknown length counts as 1.
   * For example, 0/100 contains 90/10, which ends at 100, but not 95/10.
   */
  public final boolean contains(CacheSpan other) {
    long length1 = this.length;
    if (length1 == -1) {
      return false;
    }
    long length2 = other.length;
    if (length2 == -1) {
      length2 = 1;
    }
    return other.position >= this.position && (other.position + length2) <= (this.position + length1);
  }

  /**
   * Sums the field hashes over the same fields equals uses, leaving out timestamp and the
   * completion flag. A sum of exactly 0 is computed again on every call.
   */
  @Override
  public int hashCode() {
    if (hashCodeCache == 0) {
      int tmp = key.hashCode() + type;
      String absolutePath = file != null ? file.getAbsolutePath() : null;
      tmp += absolutePath != null ? absolutePath.hashCode() : 0;
      tmp += (int) (position ^ (position >>> 32));
      tmp += (int) (currentOffset ^ (currentOffset >>> 32));
      tmp += (int) (length ^ (length >>> 32));
      this.hashCodeCache = tmp;
    }
    return hashCodeCache;
  }

}
