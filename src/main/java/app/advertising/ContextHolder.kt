/*
 * Supplies the application Context from an AppContextHolder implementation found through
 * JointRegistry, resolved lazily on the first getContext call. The default synchronized lazy runs
 * ContextFactory once on success; if it throws, the next call tries again.
 */
package app.advertising

import android.content.Context
import app.joint.AppContextHolder
import app.joint4.JointRegistry

internal object ContextHolder {

    private val contextLazy = lazy(ContextFactory)

    fun getContext(): Context {
        return contextLazy.value
    }

    private object ContextFactory : () -> Context {
        override fun invoke(): Context {
            var holder: AppContextHolder? = null
            try {
                val registry = JointRegistry.instance
                // Look up a cached implementation first, then instantiate the registered class
                var impl = registry.cache?.a(AppContextHolder::class.java, "__app_joint_default") as? AppContextHolder
                if (impl == null) {
                    // newInstance needs an accessible no-argument constructor; an instance that is
                    // not an AppContextHolder becomes null through the safe cast.
                    val implClass = registry.implementations.a(AppContextHolder::class.java, "__app_joint_default") as Class<*>?
                    impl = implClass?.newInstance() as? AppContextHolder
                    if (impl != null) {
                        registry.cache?.b(AppContextHolder::class.java, "__app_joint_default", impl)
                    }
                }
                holder = impl
            } catch (e: Throwable) {
                // Any lookup or reflection failure is only printed and ends in the
                // IllegalStateException below.
                e.printStackTrace()
            }
            if (holder == null) {
                throw IllegalStateException("Need impl ${AppContextHolder::class.java.simpleName} interface")
            }
            return holder.context
        }
    }
}
