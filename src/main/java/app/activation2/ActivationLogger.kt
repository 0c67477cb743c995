/*
 * Provides the Logger implementation registered in JointRegistry to the activation package,
 * resolving it once and keeping it for later calls.
 */
package app.activation2

import app.joint.Logger
import app.joint4.JointRegistry

internal object ActivationLogger {
    /**
     * Throws IllegalStateException when no Logger is registered; the first successful result is
     * kept for every later access.
     */
    private val loggerLazy by lazy {
        var loggerImpl: Logger? = null
        try {
            val registry = JointRegistry.instance
            var impl = registry.cache?.a(Logger::class.java, "__app_joint_default") as? Logger
            if (impl == null) {
                val implClass = registry.implClasses.a(Logger::class.java, "__app_joint_default") as Class<*>?
                impl = implClass?.newInstance() as? Logger
                if (impl != null) {
                    registry.cache?.b(Logger::class.java, "__app_joint_default", impl)
                }
            }
            loggerImpl = impl
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (loggerImpl == null) {
            throw IllegalStateException("Need impl ${Logger::class.java.name} interface")
        }
        loggerImpl
    }
    /**
     * Getter reads the lazy value, so the lookup is deferred to the first log call.
     */
    val logger get() = loggerLazy
}
