/*
 * Resolves one Logger lazily from JointRegistry under the key "__app_joint_default". It exposes
 * the same lazy value through both a property and a function.
 */
package app.joint3

import app.joint.Logger
import app.joint4.JointRegistry

object JointHolder {
    // Uses the cached implementation, else instantiates the registered class and caches it
    val joint: Logger by lazy {
        var impl: Logger? = null
        try {
            val registry = JointRegistry.Holder.instance
            // The as? cast turns a missing or non-Logger result into null, so control falls
            // through to the registered-class route.
            impl = registry.instances?.a(Logger::class.java, "__app_joint_default") as? Logger
            if (impl == null) {
                val implClass = registry.implClasses.a(Logger::class.java, "__app_joint_default") as Class<*>?
                impl = implClass?.newInstance() as? Logger
                if (impl != null) {
                    registry.instances?.b(Logger::class.java, "__app_joint_default", impl)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Any Throwable raised above is printed and swallowed, so only this exception escapes.
        // Because lazy does not store a failed initialization, the next access runs the resolution
        // again.
        impl ?: throw IllegalStateException("Need impl ${Logger::class.java.name} interface")
    }

    /** The registered Logger, as callers name it. */
    fun logger(): Logger = joint

    val logger: Logger
        get() = joint
}
