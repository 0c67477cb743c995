/*
 * Holds offline resource state for the whole process: the config store, lists of pending and
 * in-flight project ids, an IO scope, a logging exception handler and an application context
 * resolved on first use. The coroutine builders in this package read store and checkingIds.
 * ssrCheckCoroutine adds a project id to checkingIds before it launches an SSR index task. Reading
 * context goes through JointRegistry and throws if no AppContextHolder implementation can be
 * found.
 */
package app.offline

import android.content.Context
import app.joint.AppContextHolder
import app.joint4.JointRegistry
import app.logging.LogFacade
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object OfflineManager {

    @JvmField
    val store: OfflineConfigCenter = OfflineConfigCenter()
    @JvmField
    val pendingList: MutableList<String> = arrayListOf()
    @JvmField
    val checkingIds: MutableList<String> = arrayListOf()

    /**
     * Reading either lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resourceConfig: OfflineSettings
    lateinit var resourceScope: CoroutineScope
    @JvmField
    var isReady: Boolean = false

    val loaderScope: CoroutineScope =
        CoroutineScope(Dispatchers.IO)

    val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            // Logs coroutine failures with the offline-resource tag and the throwable; nothing is
            // rethrown here.
            override fun handleException(coroutineContext: CoroutineContext, throwable: Throwable) {
                val message = "msg:" + throwable.message
                LogFacade.getLogger().exception("offline-resource:OfflineManager", message, throwable)
            }
        }

    // Resolves the registered AppContextHolder implementation, creating and caching it on first use
    private val contextLazy = lazy {
        var holder: AppContextHolder? = null
        try {
            val registry = JointRegistry.Holder.instance
            val cache = registry.cache
            val cached = if (cache != null) {
                // Lookup order: first a cached instance, then a new instance of the registered
                // class, which is stored back into the cache.
                cache.a(AppContextHolder::class.java, "__app_joint_default")
            } else {
                null
            }
            var impl = cached as? AppContextHolder
            if (impl == null) {
                val implClass = registry.implClasses.lookup(AppContextHolder::class.java, "__app_joint_default") as Class<*>?
                val created = if (implClass != null) {
                    implClass.newInstance()
                } else {
                    null
                }
                impl = created as? AppContextHolder
                if (impl != null) {
                    val implCache = registry.cache
                    if (implCache != null) {
                        implCache.b(AppContextHolder::class.java, "__app_joint_default", impl)
                    }
                }
            }
            holder = impl
        } catch (e: Throwable) {
            // Any throwable in the lookup is printed and leaves holder null, and that leads to the
            // IllegalStateException below.
            e.printStackTrace()
        }
        if (holder == null) {
            val message = "Need impl " + AppContextHolder::class.java.name + " interface"
            // Because the initializer throws, lazy caches nothing and runs the lookup again on the
            // next read of context.
            throw IllegalStateException(message)
        }
        holder.getContext()
    }

    val context: Context
        get() = contextLazy.value
}
