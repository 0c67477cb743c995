package threads

import android.os.HandlerThread

/** Background threads with their own looper, for Handlers that must not run on the main thread. */
object HandlerThreads {

    /** A thread named [name], already started, so its looper can be read at once. */
    @JvmStatic
    fun create(name: String): HandlerThread = HandlerThread(name).apply { start() }
}
