package container

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether the app runs inside a host app container. Nothing in this app sets it, so it stays false
 * and the home screen's free-call check runs.
 */
class AppContainer private constructor() {

    val isAppContainer = AtomicBoolean(false)

    companion object {
        private val instance = AppContainer()

        @JvmStatic
        fun get(): AppContainer = instance
    }
}
