package app.cache2;

import java.util.Comparator;

/** Orders spans by lastTouchTimestamp, least recently touched first. */
public final class LastTouchComparator implements Comparator<CacheSpan> {
	public static final LastTouchComparator INSTANCE = new LastTouchComparator();

	@Override
	public int compare(CacheSpan a, CacheSpan b) {
		return Long.compare(a.lastTouchTimestamp, b.lastTouchTimestamp);
	}
}
