/*
 * Asks the registry's cache table for the Logger under the default joint key and, when none comes
 * back, creates the class defaultJoints registers for Logger via newInstance. Callers receive
 * either a Logger or an IllegalStateException, never null.
 */
package app.logging

import androidx.lifecycle.ClassTable
import app.joint.Logger
import app.joint4.JointRegistry

object LoggerProvider : () -> Logger {
    override fun invoke(): Logger {
        var logger: Logger? = null
        try {
            val registry = JointRegistry.instance
            val cache: ClassTable? = registry.cache
            var found = cache?.a(Logger::class.java, "__app_joint_default") as? Logger
            if (found == null) {
                // Not cached yet: instantiate the registered implementation class and cache it
                val implClass = registry.defaultJoints.find(Logger::class.java, "__app_joint_default") as Class<*>?
                found = implClass?.newInstance() as? Logger
                if (found != null) {
                    registry.cache?.b(Logger::class.java, "__app_joint_default", found)
                }
            }
            logger = found
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Still null both when nothing is registered and when the try block threw, because the
        // catch only prints the stack trace.
        if (logger == null) {
            throw IllegalStateException("Need impl ${Logger::class.java.name} interface".toString())
        }
        return logger
    }
}
