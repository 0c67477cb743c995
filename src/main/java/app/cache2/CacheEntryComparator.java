/*
 * Singleton that orders SpanCache objects by getLastSpanEnd, smallest first.
 */
package app.cache2;

import java.util.Comparator;

public final class CacheEntryComparator implements Comparator {
  public static final CacheEntryComparator INSTANCE = new CacheEntryComparator();

  @Override public int compare(Object lhs, Object rhs) {
    SpanCache c1 = (SpanCache) lhs;
    SpanCache c2 = (SpanCache) rhs;
    long diff = c1.getLastSpanEnd() - c2.getLastSpanEnd();
    // Only the sign of the long difference is returned, so it is never cut down to an int.
    return diff == 0 ? 0 : (diff < 0 ? -1 : 1);
  }
}
