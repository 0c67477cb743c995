/*
 * Forwards every logging call to a single Logger that LoggerProvider resolves lazily on first use,
 * so the registry lookup runs once and later calls reuse that instance.
 */
package app.logging

import app.joint.Logger

object LogFacade : Logger {

    /**
     * lazy() defaults to synchronized mode, so concurrent first calls run LoggerProvider only
     * once; if it throws, nothing is cached and the next access retries.
     */
    val loggerHolder: Lazy<Logger> = lazy(LoggerProvider)

    override fun exception(tag: String, message: String, throwable: Throwable) {
        getLogger().exception(tag, message, throwable)
    }

    override fun debug(tag: String, message: String) {
        getLogger().d(tag, message)
    }

    override fun error(tag: String, message: String) {
        getLogger().e(tag, message)
    }

    override fun info(tag: String, message: String) {
        getLogger().i(tag, message)
    }

    override fun warn(tag: String, message: String) {
        getLogger().w(tag, message)
    }

    fun getLogger(): Logger {
        return loggerHolder.value
    }

    /** The same logger as getLogger(), under the property name Kotlin callers read. */
    val logger: Logger
        @JvmName("logger") get() = loggerHolder.value
}
