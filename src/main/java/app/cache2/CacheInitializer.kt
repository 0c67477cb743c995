/*
 * Rebuilds the in-memory span index at startup: every file in the configured cache directory and
 * every stored download-info record is turned into a CacheSpan and handed to SpanLoader, while
 * anything that cannot be parsed is deleted. CacheManager.config must be set before run is called,
 * and CacheManager.initialized is opened at the end.
 */
package app.cache2

import app.util.AppUtils
import joint.JointHolder

class CacheInitializer {

    fun run() {
        if (CacheManager.config == null) {
            throw IllegalStateException("Please config CacheManager first!!!")
        }
        // A null listing skips both passes, the database one included, but initialized is still
        // opened.
        val files = CacheManager.config!!.cacheDir.listFiles()
        if (files != null) {
            for (file in files) {
                val cacheSpan = CacheSpan.fromFile(file)
                if (cacheSpan != null) {
                    SpanLoader.invoke(cacheSpan)
                } else {
                    AppUtils.deleteFileIfExists(file, JointHolder.INSTANCE.context)
                }
            }
            try {
                val cacheDownloadInfoSources = CacheManager.database.downloadInfoDao().getAll()
                if (cacheDownloadInfoSources != null) {
                    for (selectInfoSource in cacheDownloadInfoSources) {
                        val cacheSpan = CacheSpan.fromSource(selectInfoSource)
                        if (cacheSpan != null) {
                            SpanLoader.invoke(cacheSpan)
                        } else {
                            CacheManager.database.downloadInfoDao().delete(selectInfoSource)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        CacheManager.initialized.open()
    }
}
