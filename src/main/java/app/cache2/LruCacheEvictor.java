/*
 * Size limiter for one SpanCache that follows its span additions and removals and keeps the total
 * length of cached-file spans. When an addition pushes that total over maxSize, it asks the cache
 * to remove the least recently touched spans until the total fits.
 */
package app.cache2;

import java.util.Comparator;
import java.util.TreeSet;

public final class LruCacheEvictor implements SpanListener {

	/**
	 * Sum of the lengths of the evictable spans now held in spansByTimestamp.
	 */
	public long currentSize;
	public final SpanCache cache;
	public final long maxSize;
	/**
	 * Ordered by lastTouchTimestamp, then by file, so spans with equal timestamps are all held in
	 * the set.
	 */
	public final TreeSet<CacheSpan> spansByTimestamp;

	public LruCacheEvictor(SpanCache cache, long maxSize) {
		this.cache = cache;
		this.maxSize = maxSize;
		this.spansByTimestamp = new TreeSet<CacheSpan>(new Comparator<CacheSpan>() {
			@Override
			public int compare(CacheSpan a, CacheSpan b) {
				int c = LastTouchComparator.INSTANCE.compare(a, b);
				return c != 0 ? c : String.valueOf(a.file).compareTo(String.valueOf(b.file));
			}
		});
	}

	/**
	 * Only cache-type spans that have a file count toward the limit; holes and download spans are
	 * ignored.
	 */
	public static final boolean isEvictable(CacheSpan span) {
		return span.type == CacheSpan.SPAN_TYPE_CACHE && span.file != null;
	}

	@Override
	public void onSpanRemoved(SpanCache cache, CacheSpan span) {
		if (!isEvictable(span)) {
			return;
		}
		spansByTimestamp.remove(span);
		currentSize -= span.length;
	}

	@Override
	public void onSpanAdded(SpanCache cache, CacheSpan span) {
		if (!isEvictable(span)) {
			return;
		}
		spansByTimestamp.add(span);
		currentSize += span.length;
		while (currentSize > maxSize && !spansByTimestamp.isEmpty()) {
			// The loop ends only if cache.removeSpan calls back onSpanRemoved, which shrinks the
			// set and currentSize.
			this.cache.removeSpan(spansByTimestamp.first());
		}
	}

}
