package app.cache2

import app.util.AppUtils

object SpanLoader : (CacheSpan) -> Unit {

    override fun invoke(p1: CacheSpan) {
        val spanCache: SpanCache
        val keyedSpans = CacheManager.spans
        // Locking the map makes two threads loading the same key share one SpanCache; addSpan runs
        // outside the lock because it synchronizes itself.
        synchronized(keyedSpans) {
            var cache = keyedSpans[p1.key]
            if (cache == null) {
                cache = SpanCache(p1.key, CacheManager.config!!.cacheDir, CacheManager.config!!.taskMaxCacheSize, CacheManager.database)
                cache.addListener(CacheManager.evictionListener)
                keyedSpans[p1.key] = cache
            }
            spanCache = cache
        }
        AppUtils.logDebug("CacheManager->initialize cacheSpan key=" + p1.key + "  type=" + p1.type)
        spanCache.addSpan(p1)
    }
}
