package app.debug2

import app.bus.ModuleMarkerB
import app.event.BusEvent
import app.log2.AppLogger
import app.storage2.AppConfig2
import app.storage2.UserSession
import kotlinx.coroutines.launch

/**
 * Asks the repository whether debug mode may be enabled, unless a check is already running
 * or the easter egg is already on. On success the flag is stored, broadcast and applied.
 */
fun enableDebugLambda(controller: AppDebugHelper): () -> Unit = {
    if (!controller.enabling && !controller.getInfo().booleanValue) {
        // Set before launching so repeated calls during a running check return early.
        controller.enabling = true
        controller.scope.launch {
            runCatching {
                if (controller.reporter.checkDebugEnabled()) {
                    AppLogger.backend.logger().w("Wrapper", "debug enabled success")
                    controller.loadDebugImpl()
                    AppConfig2.config.put("easter_egg", true)
                    ModuleMarkerB.bus.post(BusEvent("easter_egg", true, System.currentTimeMillis()))
                    controller.getInfo().postValue(true)
                    // An empty string is passed when there is no user id.
                    controller.onError?.invoke(UserSession.userId())
                }
            }.exceptionOrNull()?.let { e ->
                AppLogger.backend.logger().e("Wrapper", "debug enabled failed: $e")
            }
            // Reset outside runCatching so a failed or negative check allows another attempt.
            controller.enabling = false
        }
    }
}
