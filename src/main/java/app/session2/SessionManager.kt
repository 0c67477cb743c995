/*
 * A single SessionManager is created on first use under synchronization; its ServiceHub repo is
 * built lazily on first access.
 */
package app.session2

import app.install.ServiceHub

class SessionManager {
    companion object {
        val lazyInstance: Lazy<SessionManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED, SessionManagerFactory)

            val instance: SessionManager
                get() = lazyInstance.value
    }
    val repoLazy: Lazy<ServiceHub> = lazy(SessionRepoFactory)

    val repo: ServiceHub
        get() = repoLazy.value
}
