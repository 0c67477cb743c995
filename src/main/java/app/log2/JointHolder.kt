/*
 * Provides a lazily created Logger taken from JointRegistry. The factory first asks the registry's
 * joints for the default Logger. If none is found, it instantiates the class registered as the
 * default and stores that instance back so later lookups find it. Any exception is printed and,
 * like a missing implementation, ends in IllegalStateException.
 */
package app.log2

import app.joint.Logger
import app.joint4.JointRegistry

object JointHolder {
    /**
     * If the factory throws, lazy keeps no value, so the next access runs the factory again.
     */
    val joint: Logger by lazy(JointFactory())

    class JointFactory() : Function0<Logger> {
        override fun invoke(): Logger {
            var t: Logger? = null
            try {
                var target = JointRegistry.INSTANCE.getJoints()?.a(Logger::class.java, "__app_joint_default") as? Logger
                if (target == null) {
                    target = (JointRegistry.INSTANCE.getDefaultJoints().get(
                        Logger::class.java,
                        "__app_joint_default"
                    ) as Class<*>?)?.newInstance() as? Logger
                    if (target != null) {
                        JointRegistry.INSTANCE.getJoints()?.b(
                            Logger::class.java,
                            "__app_joint_default",
                            target
                        )
                    }
                }
                t = target
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (t != null) {
                return t
            }
            throw IllegalStateException("Need impl ${Logger::class.java} interface")
        }
    }
}
