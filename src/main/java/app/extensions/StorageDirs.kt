package app.extensions

import android.content.Context
import android.os.Environment
import java.io.File

/** The app's databases folder, where its SQLite files are kept. */
fun Context.getDatabaseDir(): File = getDatabasePath("download").parentFile ?: File(filesDir.parentFile, "databases")

/** The app's external Downloads folder, or null when external storage is not available. */
fun Context.getDownloadDir(): File? = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
