package core

import app.upload2.StorageDirectory
import java.io.File

/** Where pages put the files they make before uploading them (the app's cache, "upload" folder). */
object UploadPaths : StorageDirectory() {
    @JvmField
    val CACHE_DIR: String = resolveDir("${File.separator}upload")
}
