package app.logging

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Unpacks offline resource packages.
 */
object ZipUtils {
    /** Unpacks the zip at zipPath into the folder destDir, made if missing. Throws on a read or write failure. */
    fun unzip(zipPath: String, destDir: String) {
        val dest = File(destDir)
        if (!dest.exists()) dest.mkdirs()
        ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(dest, entry.name)
                val destPath = dest.canonicalPath
                val outPath = out.canonicalPath
                if (outPath != destPath && !outPath.startsWith(destPath + File.separator)) {
                    throw IOException("Zip entry lies outside the target folder: ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { zip.copyTo(it) }
                }
                zip.closeEntry()
                entry = zip.nextEntry
            }
        }
    }
}
