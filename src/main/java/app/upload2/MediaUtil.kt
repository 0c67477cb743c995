/*
 * Gives the app one lazily built local HTTP proxy cache for video streams, plus helpers that read
 * a source's duration and MIME type with MediaMetadataRetriever. The proxy's cache directory, size
 * cap and file naming are fixed when it is first built. The metadata helpers switch to the IO
 * dispatcher and release the retriever in finally. They turn any failure into a default of 0 or
 * false instead of throwing.
 */
package app.upload2

import android.media.MediaMetadataRetriever
import android.os.Environment
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log2.AppLogger
import app.util.AppUtils
import com.danikula.videocache.Config
import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.ProxyCacheUtils
import com.danikula.videocache.file.FileNameGenerator
import com.danikula.videocache.file.TotalSizeLruDiskUsage
import com.danikula.videocache.headers.EmptyHeadersInjector
import com.danikula.videocache.sourcestorage.SourceInfoStorageFactory
import java.io.File

object MediaUtil {
    /**
     * Exposed as a plain static field for Java callers; the server is built on the first value
     * access, not when MediaUtil loads.
     */
    @JvmField
    val proxyCacheLazy: Lazy<HttpProxyCacheServer> = lazy {
        val context = AppUtils.appContext
        val sourceInfoStorage = SourceInfoStorageFactory.newSourceInfoStorage(context)
        var storageState = ""
        try {
            storageState = Environment.getExternalStorageState()
        } catch (e: NullPointerException) {
            // state stays empty, so the internal cache directory is used
        }
        var cacheDir: File? = null
        // Prefers external Android/data/<package>/cache when storage is mounted. If that directory
        // can't be created, it falls back to the app's internal cache dir, then to a fixed
        // /data/data path.
        if ("mounted" == storageState) {
            val dataDir = File(File(Environment.getExternalStorageDirectory(), "Android"), "data")
            cacheDir = File(File(dataDir, context.packageName), "cache")
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                HttpProxyCacheServer.LOGGER.warn("Unable to create external cache directory")
                cacheDir = null
            }
        }
        if (cacheDir == null) {
            cacheDir = context.cacheDir
        }
        if (cacheDir == null) {
            val cacheDirPath = "/data/data/" + context.packageName + "/cache/"
            HttpProxyCacheServer.LOGGER.warn("Can't define system cache directory! '$cacheDirPath%s' will be used.")
            cacheDir = File(cacheDirPath)
        }
        HttpProxyCacheServer(
            Config(
                File(cacheDir, "video-cache"),
                UrlFileNameGenerator(),
                TotalSizeLruDiskUsage(536870912L),
                sourceInfoStorage,
                EmptyHeadersInjector()
            )
        )
    }


    /** The address to play url through the local video cache; "" for a null url. */
    fun toPlayableUrl(url: String?): String =
        if (url == null) "" else proxyCacheLazy.value.getProxyUrl(url)

    /**
     * Returns the METADATA_KEY_DURATION value in milliseconds. It returns 0 when the key is
     * missing, the value isn't an integer, or the source can't be opened.
     */
    suspend fun getVideoDuration(url: String): Int = withContext(Dispatchers.IO) {
        return@withContext try {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(url)
                val duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                duration?.toInt() ?: 0
            } finally {
                retriever.release()
            }
        } catch (e: Exception) {
            AppLogger.backend.logger.e("MediaUtil", "getVideoDuration error:${e}")
            0
        }
    }

    suspend fun isVideoFile(url: String?): Boolean {
        var result = withContext(Dispatchers.IO) {
            // A null url, or a retriever failure that leaves mimeType as "", ends in false below.
            if (url == null) return@withContext null
            var mimeType: String? = ""
            try {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(url)
                    mimeType =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                } finally {
                    retriever.release()
                }
            } catch (e: Exception) {
                AppLogger.backend.logger.e("MediaUtil", "getMimeType error:${e}")
            }
            return@withContext mimeType
        }
        return result?.startsWith("video") ?: false
    }

    /**
     * Names each cache file after its URL with the query string removed and encoded by
     * ProxyCacheUtils, appending a short extension when one is found.
     */
    class UrlFileNameGenerator : FileNameGenerator {
        override fun generate(url: String): String {
            var extension: String? = null
            val dotLastIndex = url.lastIndexOf('.')
            val slashLastIndex = url.lastIndexOf('/')
            // Keeps an extension only if the last dot follows the last slash and leaves at most 4
            // characters. For .../clip.mp4 this keeps "mp4". Because it is measured on the full
            // URL, clip.mp4?t=1 yields "mp4?t=1" (7 chars), so no extension is added.
            if (dotLastIndex != -1 && dotLastIndex > slashLastIndex && dotLastIndex + 2 + 4 > url.length) {
                extension = url.substring(dotLastIndex + 1, url.length)
            }
            // Cuts at the first '?', not the last.
            val queryLastIndex = url.indexOf("?")

            val urlWithoutQuery = if (queryLastIndex >= 0) {
                url.substring(0, queryLastIndex)
            } else {
                url
            }

            val urlWithoutQueryUtf8Encoded = ProxyCacheUtils.encode(urlWithoutQuery)
            return if (!TextUtils.isEmpty(extension)) "$urlWithoutQueryUtf8Encoded.$extension" else urlWithoutQueryUtf8Encoded
        }
    }
}
