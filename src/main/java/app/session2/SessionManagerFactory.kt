/*
 * Initializer that SessionManager.lazyInstance calls to build the SessionManager.
 */
package app.session2

object SessionManagerFactory : Function0<SessionManager> {
    override fun invoke(): SessionManager = SessionManager()
}
