/*
 * Routes each loaded span to the SpanCache of its key, creating that cache with the configured
 * directory, size limit, database and eviction listener on first sight. Only the lookup runs under
 * the map's lock; addSpan runs outside it.
 */
package app.cache2

import app.util.AppUtils

object SpanLoader : (CacheSpan) -> Unit {

    override fun invoke(span: CacheSpan) {
        val spanCache: SpanCache
        val keyedSpans = CacheManager.spans
        synchronized(keyedSpans) {
            var cache = keyedSpans[span.key]
            if (cache == null) {
                cache = SpanCache(span.key, CacheManager.config!!.cacheDir, CacheManager.config!!.taskMaxCacheSize, CacheManager.database)
                cache.addListener(CacheManager.evictionListener)
                keyedSpans[span.key] = cache
            }
            spanCache = cache
        }
        AppUtils.logDebug("CacheManager->initialize cacheSpan key=" + span.key + "  type=" + span.type)
        spanCache.addSpan(span)
    }
}
