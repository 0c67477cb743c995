/*
 * Lazily creates one Handler bound to the main thread's Looper, shared across the app.
 */
package app.event

import android.os.Handler
import android.os.Looper

object MainHandler {
    val handler by lazy {
        Handler(Looper.getMainLooper())
    }
}
