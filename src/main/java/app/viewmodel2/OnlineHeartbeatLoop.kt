/*
 * Polls the salary API once a minute while the given scope is active. It writes the response's
 * finished state to viewModel.pendingFlag and its todayOnline value to viewModel.unreadCount, and
 * logs errors through a separate handler.
 */
package app.viewmodel2

import app.api.ApiServiceFactory
import app.flow.LiveDataFactory
import app.frame.live.observe
import app.frame.live.observeError
import app.log2.AppLogger
import app.net.service.SalaryApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class OnlineHeartbeatLoop(private val viewModel: MeViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            try {
                val liveData = ApiServiceFactory.getService(SalaryApi::class.java)
                    .getBasicSalary("simple")
                val binder = LiveDataFactory.createLiveData(liveData)
                binder.observe { data ->
                    viewModel.pendingFlag.setValue(data?.isFinished())
                    viewModel.unreadCount.setValue(data?.todayOnline)
                    AppLogger.error("MeViewModel", "getHostOnlineTime success =$data")
                }
                binder.observeError { errorInfo ->
                    AppLogger.error("MeViewModel", "getHostOnlineTime error =$errorInfo")
                }
                binder.launch(scope, CoroutineStart.DEFAULT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // delay is cancellable, so cancelling the scope also ends the loop here, not only at
            // the isActive check.
            delay(60000L)
        }
    }
}
