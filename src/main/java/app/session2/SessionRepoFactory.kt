/*
 * Creates a fresh ServiceHub per call; SessionManager.repoLazy invokes it on first access.
 */
package app.session2

import app.install.ServiceHub

object SessionRepoFactory : Function0<ServiceHub> {
    override fun invoke(): ServiceHub = ServiceHub()
}
