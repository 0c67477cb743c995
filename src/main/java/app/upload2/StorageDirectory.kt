/*
 * Picks a base cache directory for subclasses and resolves child paths under it, returning the
 * base when a child cannot be made accessible. The base path is computed once, on first read, and
 * the init block forces that read during construction.
 */
package app.upload2

import android.os.Build
import android.os.Environment
import app.media3.MediaUtilsKt
import app.util.StringFormat
import app.util.AppUtils
import java.io.File

abstract class StorageDirectory {
    val defaultDir by lazy {
        val externalStorageState = Environment.getExternalStorageState()
        var file =
            if (externalStorageState != Environment.MEDIA_MOUNTED
                || externalStorageState == "shared") {
                AppUtils.appContext.cacheDir
            } else {
                AppUtils.appContext.externalCacheDir
            }
        // When external cache is unavailable, below Q the legacy external storage root is tried,
        // otherwise external cache again, and finally internal cacheDir, so the result is never
        // null.
        if (file == null) {
            file = (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Environment.getExternalStorageDirectory()
            } else {
                AppUtils.appContext.externalCacheDir
            }) ?: AppUtils.appContext.cacheDir
        }
        file.path
    }

    fun resolveDir(child:String, from:String = defaultDir) :String {
        val dir = StringFormat.concat(from, child)
        return if (MediaUtilsKt.ensureFileAccessible(File(dir), AppUtils.appContext)) {
            dir
        } else {
            defaultDir
        }
    }

    /**
     * The resolved .nomedia path is discarded; only the side effects of the accessibility check
     * remain.
     */
    init {
        resolveDir("${File.separator}.nomedia")
    }
}
