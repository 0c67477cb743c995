/*
 * Requests an install once the did and sign-in requests both succeed, clearing owner.needRequest
 * while it runs and setting it back when either fails so a later run retries; the install waits
 * six seconds first.
 */
package app.activation

import app.activation2.ActivationDataReader
import kotlinx.coroutines.delay

internal class WaitInstallTask(private val owner: InternalActivationImpl2) {
    suspend fun run() {
        if (!owner.needRequest) return
        owner.needRequest = false
        if (!owner.getDidRequest()) {
            owner.needRequest = true
            return
        }
        if (!owner.getSignInRequest()) {
            owner.needRequest = true
            return
        }
        delay(6000L)
        if (owner.needInstall(null)) {
            ActivationDataReader.getInstance().setInstallInfo("wait_install_invoke")
            owner.getInstallRequest("wait_install_invoke")
        }
    }
}
