/*
 * Keeps the cached spans of one key in a TreeSet and tells registered SpanListener objects, its
 * own LruCacheEvictor first, about every span added or removed. addSpan and removeSpan are
 * synchronized on the cache, and removing a cache-type span also deletes its file, so the set, the
 * files on disk and the eviction index change together.
 */
package app.cache2

import app.util.AppUtils
import com.dradalio.app.sns.feature.downloader.db.DownloadDatabase
import joint.JointHolder
import java.io.File
import java.util.TreeSet

class SpanCache(@JvmField val key: String, @JvmField val directory: File, maxCacheSize: Long, @JvmField val database: DownloadDatabase) {

    val spans: TreeSet<CacheSpan> = TreeSet()
    private val listeners by lazy { ArrayList<SpanListener>(4) }
    @JvmField
    val lruIndex: LruCacheEvictor = LruCacheEvictor(this, maxCacheSize)

    init {
        addListener(lruIndex)
    }

    fun addListener(listener: SpanListener) {
        if (listeners.contains(listener)) return
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    @Synchronized
    fun addSpan(info: CacheSpan) {
        if (info.type == CacheSpan.SPAN_TYPE_HOLE) throw IllegalArgumentException("illegal span type")
        requireNotNull(info.file) { "span file can't be null" }
        require(info.length > 0) { "spanLength need be set" }
        // TreeSet.contains goes by CacheSpan ordering, so an equal span is dropped without
        // notifying listeners.
        if (spans.contains(info)) return
        // Neighbours wholly covered by the new span are removed, with their files, on both sides
        // until the nearest one is no longer contained, so no stored span sits inside another.
        var left = spans.floor(info)
        while (left != null && info.contains(left)) {
            removeSpan(left)
            left = spans.floor(info)
        }
        var right = spans.ceiling(info)
        while (right != null && info.contains(right)) {
            removeSpan(right)
            right = spans.ceiling(info)
        }
        spans.add(info)
        synchronized(listeners) {
            for (listener in listeners) {
                listener.onSpanAdded(this, info)
            }
        }
    }

    /**
     * Returns a stored span containing info whose file still exists; spans whose file has vanished
     * are removed and the search repeats, so null means no usable span remains.
     */
    fun getExistingSpan(info: CacheSpan): CacheSpan? {
        var existingSpan = findNeighbour(info)
        while (existingSpan != null) {
            if (existingSpan.file != null && existingSpan.file!!.exists()) {
                return existingSpan
            }
            removeSpan(existingSpan)
            existingSpan = findNeighbour(info)
        }
        return null
    }

    private fun findNeighbour(info: CacheSpan): CacheSpan? {
        val left = spans.floor(info)
        if (left != null && left.contains(info)) {
            return left
        }
        val right = spans.ceiling(info)
        if (right != null && right.contains(info)) {
            return right
        }
        return null
    }

    fun getLastSpanEnd(): Long {
        // Gives the latest lastTouchTimestamp known to the eviction index, or 0 when it tracks no
        // spans.
        return if (!lruIndex.spansByTimestamp.isEmpty()) lruIndex.spansByTimestamp.last().lastTouchTimestamp else 0L
    }

    @Synchronized
    fun removeSpan(info: CacheSpan) {
        spans.remove(info)
        // Only cache spans have their file deleted here.
        if (info.type == CacheSpan.SPAN_TYPE_CACHE && info.file != null) {
            AppUtils.deleteFileIfExists(info.file!!, JointHolder.INSTANCE.context)
        }
        synchronized(listeners) {
            for (listener in listeners) {
                listener.onSpanRemoved(this, info)
            }
        }
    }
}
