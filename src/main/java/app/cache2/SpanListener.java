/*
 * Receives notice of spans added to or removed from a SpanCache; both size limiters here implement
 * it.
 */
package app.cache2;

public interface SpanListener {
  void onSpanRemoved(SpanCache cache, CacheSpan span);
  void onSpanAdded(SpanCache cache, CacheSpan span);
}
