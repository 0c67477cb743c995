/*
 * Provides two lazily built coroutine scopes for downloads: runScope on Dispatchers.IO, and
 * btScope on a single thread from BtThreadFactory. Both share one SupervisorJob, so a failing
 * child does not cancel its siblings, but cancelling that job would end both scopes. Uncaught
 * exceptions go to a LoggingExceptionHandler tagged with the scope's name.
 */
package download

import download.core.DownloadConfig
import download.core.DownloadErrorHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

internal object DownloadCoroutines {

    private val scopeJob = SupervisorJob()

    val runScope: CoroutineScope
        get() = runScopeLazy.value

    private val runScopeLazy: Lazy<CoroutineScope> = lazy {
        val dispatcherContext = Dispatchers.IO + CoroutineName("download_io_thread_dispatcher")

        CoroutineScope(context = dispatcherContext + scopeJob + LoggingExceptionHandler("runScope"))
    }

    val btScope: CoroutineScope
        get() = btScopeLazy.value

    private val btScopeLazy: Lazy<CoroutineScope> = lazy {
        // With one thread, btScope coroutines never run in parallel with each other. The executor
        // is not shut down anywhere in this code.
        val service = Executors.newSingleThreadExecutor(BtThreadFactory.INSTANCE)

        val dispatcher = service.asCoroutineDispatcher()

        CoroutineScope(context = dispatcher + scopeJob + LoggingExceptionHandler("btScope"))
    }

    class LoggingExceptionHandler(val scopeName: String) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val name = scopeName

            // An event is built only when shouldReportException answers false. With
            // exceptionReportEnabled, the exception is rethrown afterwards.
            if (!DownloadErrorHelper.shouldReportException()) {
                DownloadErrorHelper.buildExceptionEvent(exception, "coroutine")
                    .put2("item_type", name)
                    .flush()
            }

            if (DownloadConfig.exceptionReportEnabled) {
                throw exception
            }
        }
    }
}
