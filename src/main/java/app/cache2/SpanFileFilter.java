package app.cache2;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Matcher;

/** Accepts the span files (key.position.time.dat) that belong to one cache's key. */
public final class SpanFileFilter implements FileFilter {
	public final SpanCache cache;

	public SpanFileFilter(SpanCache cache) {
		this.cache = cache;
	}

	@Override
	public boolean accept(File file) {
		Matcher matcher = CacheSpan.SPAN_NAME_PATTERN.matcher(file.getName());
		return matcher.matches() && cache.key.equals(matcher.group(1));
	}
}
