/*
 * Provides a process-wide Logger resolved through JointRegistry, or null when none can be found.
 */
package app.core

import app.joint.Logger
import app.joint4.JointRegistry

class LoggerHolder {
    companion object {
        // 先从单例缓存中取；没有则用注册的实现类创建，并放入单例缓存
        private val instance: Logger? by lazy {
            // Any exception is printed and becomes null; the lazy value then keeps that null, so
            // the lookup is never retried.
            runCatching {
                val registry = JointRegistry.Holder.instance
                registry.singletonCache?.a(Logger::class.java, "__app_joint_default") as? Logger
                    ?: ((registry.implClasses.a(Logger::class.java, "__app_joint_default") as Class<*>?)
                        ?.newInstance() as? Logger)
                        ?.apply {
                            registry.singletonCache?.b(Logger::class.java, "__app_joint_default", this)
                        }
            }.onFailure { e ->
                e.printStackTrace()
            }.getOrNull()
        }

        /**
         * JvmStatic lets Java code call LoggerHolder.logger() without going through Companion.
         */
        @JvmStatic
        fun logger(): Logger? = instance
    }
}
