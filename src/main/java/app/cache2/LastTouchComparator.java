/*
 * Singleton that orders CacheSpan objects from oldest to newest lastTouchTimestamp. Equal
 * timestamps compare as 0, so this order alone cannot tell such spans apart.
 */
package app.cache2;

import java.util.Comparator;

public final class LastTouchComparator implements Comparator {
  public static final LastTouchComparator INSTANCE = new LastTouchComparator();

  @Override public int compare(Object lhs, Object rhs) {
    CacheSpan c1 = (CacheSpan) lhs;
    CacheSpan c2 = (CacheSpan) rhs;
    long diff = c1.lastTouchTimestamp - c2.lastTouchTimestamp;
    return diff == 0 ? 0 : (diff < 0 ? -1 : 1);
  }
}
