/*
 * Forwards log calls to a Logger implementation found through JointRegistry and prints info
 * messages only in debuggable builds. The logger and the application context are both resolved
 * lazily on first use. Each lookup checks the registry cache, or else instantiates the registered
 * class and caches it. If no implementation resolves, the lazy block throws IllegalStateException.
 * Kotlin's lazy keeps no value after a throw, so the lookup runs again on the next access.
 */
package app.log

import android.content.Context
import android.content.pm.ApplicationInfo
import app.joint.AppContextHolder
import app.joint.Logger
import app.joint4.JointRegistry

/**
 * 日志统一入口，转发给注册的 Logger 实现；info 级别只在可调试的包中输出
 */
object AppLogger : Logger {

    /**
     * Errors from the lookup or from newInstance are printed and swallowed. That leaves found
     * null, so the final line throws instead.
     */
    private val impl: Logger by lazy {
        var found: Logger? = null
        try {
            // 先取缓存的实现，没有则实例化注册的实现类并放入缓存
            val registry = JointRegistry.instance
            var logger = registry.cache?.a(Logger::class.java, "__app_joint_default") as? Logger
            if (logger == null) {
                val implClass = registry.implClasses.find(Logger::class.java, "__app_joint_default") as Class<*>?
                logger = implClass?.newInstance() as? Logger
                if (logger != null) {
                    registry.cache?.b(Logger::class.java, "__app_joint_default", logger)
                }
            }
            found = logger
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        found ?: throw IllegalStateException("Need impl ${Logger::class.java.name} interface")
    }

    private val appContext: Context by lazy {
        var holder: AppContextHolder? = null
        try {
            // 先取缓存的实现，没有则实例化注册的实现类并放入缓存
            val registry = JointRegistry.instance
            var contextHolder = registry.cache?.a(AppContextHolder::class.java, "__app_joint_default") as? AppContextHolder
            if (contextHolder == null) {
                val implClass = registry.implClasses.find(AppContextHolder::class.java, "__app_joint_default") as Class<*>?
                contextHolder = implClass?.newInstance() as? AppContextHolder
                if (contextHolder != null) {
                    registry.cache?.b(AppContextHolder::class.java, "__app_joint_default", contextHolder)
                }
            }
            holder = contextHolder
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // A missing holder throws here. Otherwise the lazily kept value is the holder's context,
        // not the holder itself.
        if (holder == null) {
            throw IllegalStateException("Need impl ${AppContextHolder::class.java.name} interface")
        }
        holder.getContext()
    }

    override fun exception(tag: String, msg: String, coreException: Throwable) {
        getLogger().exception(tag, msg, coreException)
    }

    override fun debug(tag: String, msg: String) {
        // debug, error and warn map directly onto the implementation's d, e and w calls without
        // any filtering.
        getLogger().d(tag, msg)
    }

    override fun error(tag: String, msg: String) {
        getLogger().e(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        // The FLAG_DEBUGGABLE bit is tested on each call. The first info call also resolves
        // appContext, so a missing AppContextHolder throws here even when a Logger exists.
        if ((appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            getLogger().i(tag, msg)
        }
    }

    override fun warn(tag: String, msg: String) {
        getLogger().w(tag, msg)
    }

    /**
     * Every forwarding method goes through here, so whichever call comes first triggers the Logger
     * lookup.
     */
    fun getLogger(): Logger {
        return impl
    }
}
