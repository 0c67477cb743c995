/*
 * Helpers for download file names. They guess a MIME type from a URL, guess a file name from the
 * URL, Content-Disposition and MIME type, and build a file name that does not clash with existing
 * files in a directory. Temporary suffixes are ignored when guessing, and uniqueness also checks
 * the companion .xdl file.
 */
package download

import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import java.io.File
import java.net.URLConnection

object FileNameUtils {

    private val SUBTITLE_EXTENSIONS = arrayOf(
        "srt",
        "sub",
        "ssa",
        "ass",
        "sbv",
        "smi",
        "sami",
        "ttml",
        "vtt"
    )

    fun guessMimeType(url: String): String {
        // Every occurrence is removed, not only a trailing suffix, so the guess works from the
        // final file name.
        val cleanedUrl = url
            .replace(".tmp", "")
            .replace(".xdl", "")

        var mimetype = URLConnection.guessContentTypeFromName(cleanedUrl)
        // When the name gives no type, known subtitle extensions map to text/<ext>, for example
        // "a.vtt" gives "text/vtt". Anything else falls back to application/octet-stream.
        if (mimetype == null || mimetype.isEmpty()) {
            val extension = MimeTypeMap.getFileExtensionFromUrl(cleanedUrl)
            if (SUBTITLE_EXTENSIONS.contains(extension)) {
                mimetype = "text/$extension"
            } else {
                mimetype = "application/octet-stream"
            }
        }
        return mimetype
    }

    fun guessFileName(url: String?, contentDisposition: String?, mimeType: String?): String? {
        // Null is returned only when all three inputs are null or empty.
        if ((url == null || url.isEmpty())
            && (contentDisposition == null || contentDisposition.isEmpty())
            && (mimeType == null || mimeType.isEmpty())
        ) {
            return null
        }
        var name: String?
        if (contentDisposition != null && contentDisposition.contains("filename=")) {
            name = URLUtil.guessFileName(url, contentDisposition, null)
        } else {
            name = null
        }
        if (name == null || name.isEmpty()) {
            name = URLUtil.guessFileName(url, contentDisposition, mimeType)
        }
        return name
    }

    // Sanitizes the name and appends (n) until neither the file nor its .xdl file exists.
    fun uniqueFileName(directory: String, name: String): String {
        // Path separators, wildcard characters, quotes, whitespace and # become underscores, so
        // "my video.mp4" becomes "my_video.mp4".
        var baseName = name.replace("[/\\\\:*?|\"<>\\s#]".toRegex(), "_")
        var extension = ""
        if (baseName.contains(".")) {
            // The split is at the first dot, so "a.b.mp4" keeps "a" as the base and ".b.mp4" as
            // the extension, and only the base is cut to 60 characters.
            val endIndex = baseName.indexOf(".")
            extension = baseName.substring(endIndex)
            baseName = baseName.substring(0, endIndex)
        }
        if (baseName.length > 60) {
            baseName = baseName.substring(0, 60)
        }

        var counter = 0
        var result: String
        while (true) {
            val fileNameBuilder = StringBuilder(baseName)
            // The first try has no number, then (1), (2) and so on, for example "my_video(1).mp4".
            if (counter != 0) {
                fileNameBuilder.append('(').append(counter).append(')')
            }
            fileNameBuilder.append(extension)
            result = fileNameBuilder.toString()
            val file = File(directory, result)
            val xdlFile = File(directory, "$result.xdl")
            counter++
            if (!file.exists() && !xdlFile.exists()) {
                break
            }
        }
        return result
    }

}
