package app.cache2;

import java.util.Comparator;

/**
 * Orders caches for eviction by the time their newest span was last touched, so the cache used
 * longest ago comes first.
 */
public final class CacheEntryComparator implements Comparator<SpanCache> {
	public static final CacheEntryComparator INSTANCE = new CacheEntryComparator();

	@Override
	public int compare(SpanCache a, SpanCache b) {
		return Long.compare(a.getLastSpanEnd(), b.getLastSpanEnd());
	}
}
