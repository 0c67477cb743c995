/*
 * Routes EventReporter log calls to the Mars xlog Log facade, and report sets that backend up: it
 * loads the native libraries, builds per-process cache paths and file names, opens an asynchronous
 * verbose appender and installs it with console output turned off. The other log methods write
 * through whatever implementation report installed. The Context is resolved lazily through
 * JointRegistry on first read.
 */
package app.logging2

import android.app.Application
import android.content.Context
import app.activation.ActivityMonitor
import app.device.ProcessNameUtils
import app.event2.EventReporter
import app.joint.AppContextHolder
import app.joint4.JointRegistry
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog

class XlogLogger(): EventReporter {

    // Resolves the AppContextHolder implementation registered under the default key, caching a new instance
    private val contextLazy = lazy {
        var holder: AppContextHolder? = null
        try {
            val registry = JointRegistry.Holder.instance
            // The registry cache is tried first under the default key. On a miss, the registered
            // class is instantiated through its no-arg constructor and stored back, so later
            // lookups reuse that same instance.
            var impl = registry.cache?.a(AppContextHolder::class.java, "__app_joint_default") as? AppContextHolder
            if (impl == null) {
                val implClass = registry.implClasses.a(AppContextHolder::class.java, "__app_joint_default") as Class<*>?
                impl = implClass?.newInstance() as? AppContextHolder
                if (impl != null) {
                    registry.cache?.b(AppContextHolder::class.java, "__app_joint_default", impl)
                }
            }
            holder = impl
        } catch (e: Throwable) {
            // Lookup or instantiation failures are only printed here. The null check below turns
            // them into an IllegalStateException, so the first read of context throws.
            e.printStackTrace()
        }
        if (holder == null) {
            throw IllegalStateException("Need impl ${AppContextHolder::class.java.name} interface")
        }
        holder.context
    }

    /**
     * Delegating to lazy means the registry lookup runs on the first read, in practice inside
     * report, and then runs only once.
     */
    private val context: Context by contextLazy

    override fun exception(tag: String, format: String, exception: Throwable) {
        Log.printErrStackTrace(tag, exception, format)
    }

    override fun report(logdir: String, logName: String, soLogName: String, logSize: Long) {
        var logName = logName
        val appContext = context
        // Only an Application can register activity lifecycle callbacks, so any other Context type
        // skips this step.
        if (appContext is Application) {
            appContext.registerActivityLifecycleCallbacks(ActivityMonitor(1))
        }
        // The shared C++ runtime is loaded before marsxlog, and both are loaded before Xlog is
        // constructed, because Xlog calls into them.
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")

        val SDCARD = logdir

        var LOG_PATH = context.filesDir.path + "/xlog"

        val currentProcessName = ProcessNameUtils.getProcessName(context)
        val pkg = context.packageName
        // For example, package "com.x" running as process "com.x:push" gives suffix "push", so the
        // cache becomes ".../xlog_push" and the name becomes "<logName>_push". If stripping leaves
        // a blank suffix, the full process name is used instead.
        if (pkg != currentProcessName) {
            var processNameSuffix = currentProcessName.replace(pkg, "", false).replace(":", "", false)
            if (processNameSuffix.isBlank()) {
                processNameSuffix = currentProcessName
            }
            // 每个进程一个缓存文件
            LOG_PATH += "_$processNameSuffix"
            logName += "_$processNameSuffix"
        }

        val config = Xlog.XLogConfig()
        config.level = Xlog.LEVEL_VERBOSE
        config.mode = Xlog.AppednerModeAsync
        config.logdir = SDCARD
        config.nameprefix = logName
        config.compressmode = Xlog.ZLIB_MODE
        config.cachedays = 0
        config.cachedir = LOG_PATH

        val xlog = Xlog()
        xlog.setMaxFileSize(0, logSize)
        // 24 * 3600 * 10 = 864000 seconds, which is ten days.
        xlog.setMaxAliveTime(0, (24 * 3600 * 10).toLong())
        xlog.appenderOpen(
            Xlog.LEVEL_VERBOSE, Xlog.AppednerModeAsync, LOG_PATH, SDCARD, logName, 0
        )

        Log.setLogImp(xlog)
        // With the console turned off, entries go only to the xlog files.
        Log.setConsoleLogOpen(false)
    }


    override fun debug(tag: String, format: String) {
        Log.d(tag, format)
    }

    override fun error(tag: String, format: String) {
        Log.e(tag, format)
    }

    override fun info(tag: String, format: String) {
        Log.i(tag, format)
    }

    override fun warn(tag: String, format: String) {
        Log.w(tag, format)
    }
}
