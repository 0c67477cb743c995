/*
 * Holds a single process-wide AppHost and lazily resolves dependencies, namely the application
 * context and user state, by looking up registered implementations by interface type. The config
 * field must be set on Holder.instance before the companion config getter is read, or that getter
 * throws.
 */
package app.factory

import android.content.Context
import android.os.ConditionVariable
import app.device.NetworkUtils
import app.joint.AppContextHolder
import app.joint.DebugImpl
import app.joint4.JointRegistry

class AppHost private constructor() {

    @JvmField
    var config: app.config4.ConfigHolder? = null

    val userState by lazy {
        getFromJoint<DebugImpl>()
    }

    object Holder {
        val instance = AppHost()
    }

    companion object {

        /**
         * If no AppContextHolder is found, the first access throws IllegalStateException and the
         * next access repeats the lookup.
         */
        @JvmStatic
        val appContext: Context by lazy {
            val holder = getFromJoint<AppContextHolder>()
                ?: throw IllegalStateException("Need impl ${AppContextHolder::class.java} interface")
            holder.context
        }

        @Volatile
        var ready: Boolean = false
        val readyLatch = ConditionVariable()

        @JvmStatic
        val config: app.config4.ConfigHolder
            get() = Holder.instance.config ?: throw RuntimeException("config is Null")
    }

    @Synchronized
    fun getDeviceIdentifier(): String {
        return NetworkUtils.getNetworkType(appContext)
    }

    fun isProfileIncomplete(): Boolean {
        val state = userState
        return state == null || !(state.userId.isBlank() || state.id.isBlank())
    }
}

// Looks up the registered implementation of T, creating and caching it on first use.
private inline fun <reified T : Any> getFromJoint(): T? {
    var impl: T? = null
    // Any failure below, including a class without a no-argument constructor, is printed and gives
    // a null result instead of propagating.
    try {
        val registry = JointRegistry.Holder.instance
        var found = registry.cache?.a(T::class.java, "__app_joint_default") as? T
        if (found == null) {
            // Runs only when the first lookup gives nothing of type T, using the same fixed key. A
            // newly created instance is passed back to registry.cache under that class and key.
            val implClass = registry.defaultJoints.find(T::class.java, "__app_joint_default") as Class<*>?
            found = implClass?.newInstance() as? T
            if (found != null) {
                registry.cache?.b(T::class.java, "__app_joint_default", found)
            }
        }
        impl = found
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return impl
}
