/*
 * Holds one shared list of untyped items, created empty on first access.
 */
package app.downloader

object DownloadCache {
    /**
     * Java callers see this as a static field holding the Lazy wrapper, not the list itself.
     */
    @JvmField
    val cache: Lazy<ArrayList<Any>> = lazy { ArrayList<Any>() }
}
