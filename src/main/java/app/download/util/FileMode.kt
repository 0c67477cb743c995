package app.download.util

/**
 * Unix permission bits given to the folders that the downloader creates.
 */
object FileMode {

    /** Read, write and search for the owner; read and search for group and others (0755). */
    @JvmStatic
    fun defaultMode(): Int = "755".toInt(8)
}
