package app.debug2

import app.log2.AppLogger
import app.util.showToastFromObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends a "say hi" request for [host] and reports the outcome as a toast on the main thread.
 * A failed request is logged and reported as a failure.
 */
suspend fun sayHiCoroutine(page: DebugPage, host: String) {
    // Stays false if sayHi throws, so an exception also produces the failure toast.
    var success = false
    runCatching {
        success = page.repository.sayHi(host)
    }.exceptionOrNull()?.let { e ->
        AppLogger.backend.logger().e("Egg", "Say Hi exception: $e")
    }
    // Only the toast is switched to the main thread; the request runs on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        if (success) {
            showToastFromObject("Say Hi success")
        } else {
            showToastFromObject("Say Hi failed")
        }
    }
}
