/*
 * Runs the app's startup steps, each as a separate static entry point: remote config with its
 * cross-process sync files, the statistics report client, offline resources, log reporting and the
 * download setup. Most steps read a host from NetService, fill a settings object field by field,
 * publish it into a shared singleton, then start background work on GlobalScope, a private scope
 * or a delayed launcher. Guard flags such as ConfigSync.enabled, ConfigManager.initialized and
 * AppHost.ready keep observer registration and config hand-off to the first call. Several steps
 * throw when a host is blank.
 */
package app.startup

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.net.NetworkRequest
import app.config4.ConfigHolder
import app.config6.AppConfig
import coroutine.CoroutineLauncher
import app.crypto.CipherProvider
import app.executor.ThreadPools
import app.factory.AppHost
import app.lifecycle.AppLifecycleObserver
import app.logging.LogFacade
import app.offline.OfflineManager
import app.offline.offlineResetCoroutine
import app.offline.OfflineSettings
import app.params.ReportParams
import app.params.ParamsErrorReporter
import app.remote.config.ConfigSettings
import app.report.ReportManager
import app.remoteconfig.RequestConfig
import app.storage2.AppConfig2
import app.util.AppUtils
import cloudconfig.ConfigSync
import app.core.ConfigInitializer
import com.dradalio.app.net.config.NetService
import com.dradalio.app.sns.feature.cloudconfig.core.ConfigManager
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Startup initialization of remote config, statistics, offline resources and log reporting.
 */
object AppInitializer {

    private const val LOG_URL = "api/parser/tick/front/6460"
    private const val SIGN_KEY = "YOUR_MD5_SIGN_KEY"

    /**
     * Sets up the remote config settings, the cross-process config sync and the config manager.
     */
    @JvmStatic
    fun initConfig(): Unit {
        // A fetch interval of 1800 seconds is 30 minutes; the same value is later passed to
        // scheduleRefresh on the sync updater.
        val builder = ConfigSettings.Builder(AppUtils.appContext)
        builder.serverHost = NetService.RemoteConfig.getHost()
        builder.serverPath = "api/appconfig/config/get"
        builder.fetchIntervalSeconds = 1800L
        val config = ConfigSettings(builder)

        ConfigSync.holder = config
        val syncContext = config.context
        var syncFilesDir: File?
        try {
            syncFilesDir = syncContext.getExternalFilesDir(null)
        } catch (e: Exception) {
            e.printStackTrace()
            syncFilesDir = null
        }
        val syncBaseDir = if (syncFilesDir == null) syncContext.filesDir else syncFilesDir
        val syncConfigDir = File(syncBaseDir, "config")
        if (!syncConfigDir.exists()) {
            syncConfigDir.mkdirs()
        }
        ConfigSync.configFile = File(syncConfigDir, "conf_ipc_update_cache")
        // The flag is set before registering, so the success, failure and reset observers are
        // added only on the first call and never twice; the refresh is scheduled only if an
        // updater is present.
        if (!ConfigSync.enabled) {
            ConfigSync.enabled = true
            syncContext.contentResolver.registerContentObserver(ConfigSync.updateSuccUri, true, ConfigSync.observer)
            syncContext.contentResolver.registerContentObserver(ConfigSync.updateFailUri, true, ConfigSync.observer)
            syncContext.contentResolver.registerContentObserver(ConfigSync.resetConfigUri, true, ConfigSync.observer)
            ConfigSync.updater?.scheduleRefresh(config.fetchIntervalSeconds)
        }

        // The cache and version file locations are assigned, then ConfigInitializer runs on the IO
        // dispatcher; the whole block is skipped while ConfigManager.initialized is true.
        if (!ConfigManager.initialized) {
            ConfigManager.appInfo = config
            val cacheContext = config.context
            var cacheFilesDir: File?
            try {
                cacheFilesDir = cacheContext.getExternalFilesDir(null)
            } catch (e: Exception) {
                e.printStackTrace()
                cacheFilesDir = null
            }
            val cacheBaseDir = if (cacheFilesDir == null) cacheContext.filesDir else cacheFilesDir
            val cacheConfigDir = File(cacheBaseDir, "config")
            if (!cacheConfigDir.exists()) {
                cacheConfigDir.mkdirs()
            }
            ConfigManager.cacheFile = File(cacheConfigDir, "remote_local_cache.conf")
            val signatureContext = config.context
            var signatureFilesDir: File?
            try {
                signatureFilesDir = signatureContext.getExternalFilesDir(null)
            } catch (e: Exception) {
                e.printStackTrace()
                signatureFilesDir = null
            }
            val signatureBaseDir = if (signatureFilesDir == null) signatureContext.filesDir else signatureFilesDir
            val signatureConfigDir = File(signatureBaseDir, "config")
            if (!signatureConfigDir.exists()) {
                signatureConfigDir.mkdirs()
            }
            ConfigManager.versionFile = File(signatureConfigDir, "conf_update_signature")
            GlobalScope.launch(Dispatchers.IO) { ConfigInitializer() }
        }
    }

    /**
     * Sets up the statistics report client and starts its report task after one second.
     */
    @JvmStatic
    fun initStatistics(): Unit {
        // Defaults to true when the flag was never stored; it becomes the async setting of the
        // request config.
        val networkVerify = AppConfig2.instance
            .store()
            .getBoolean("network_verify", true)
        val ignoreHeaders: List<String> = listOf("uuid", "sign", "network_type")
        val params = RequestParams()

        val logHost = NetService.Statistics.getHost()
        // A blank statistics host aborts the step with a NullPointerException before anything is
        // published to ReportParams.
        if (logHost.isBlank() || LOG_URL.isBlank()) {
            throw NullPointerException("The logReportHost or logReportApi can't be null!")
        }
        val httpCacheConfig = AppConfig.httpCacheConfig
        val config = RequestConfig(null)
        config.url = "cu"
        config.method = SIGN_KEY
        config.retryOnFailure = true
        config.debug = true
        config.async = networkVerify
        config.connectTimeout = 30
        config.readTimeout = 40
        config.tag = logHost
        config.contentType = LOG_URL
        config.params = params
        config.errorCallback = null
        config.responseListener = null
        config.ignoredHosts = ignoreHeaders
        config.interceptors = null
        config.followRedirects = false
        config.responseListener = CipherProvider.getCipher()
        config.timeoutMs = -1
        config.userAgent = ""
        config.retryPolicy = httpCacheConfig

        // Checked after the config is filled but before it is published, so a blank key throws
        // IllegalArgumentException and ReportParams.config is not assigned by this call.
        require(!SIGN_KEY.isBlank()) {
            "Md5SignKey is required.Please set first."
        }

        ReportParams.config = config

        // Schedule a report task if the key is set
        val reportMgr = ReportManager
        // Scheduling needs both a non-blank key and debug on the network config; the delay is
        // connectTimeout in seconds turned into milliseconds, e.g. 30 becomes 30000.
        if (!reportMgr.getKey().isBlank()) {
            val reportConfig = ReportParams.getNetworkConfig()
            if (reportConfig.debug) {
                reportMgr.scheduleReport(reportConfig.connectTimeout * 1000L)
            }
        }
        // Params are set up here, one second before the delayed params check runs.
        ReportParams.initParams()

        // Start the report task after one second
        val unit = TimeUnit.SECONDS
        // ParamsErrorReporter runs on the Default dispatcher one second later, so initParams above
        // has already finished.
        CoroutineLauncher.launchDelayed(Dispatchers.Default, 1L, unit, null) { ParamsErrorReporter().report() }
    }

    /**
     * Sets up the offline resource manager and loads its native patch library.
     */
    @JvmStatic
    fun initOfflineResources(): Unit {
        val host = NetService.OfflineConfig.getHost()
        val config = OfflineSettings().apply {
            enabled = false
        }

        // An empty offline host stops startup with an IllegalArgumentException whose message lists
        // the host and both service paths.
        if (TextUtils.isEmpty(host) ||
            TextUtils.isEmpty("api/appconfig/resource_conf/get_resources") ||
            TextUtils.isEmpty("api/appconfig/resource_conf/get_resource_dict")
        ) {
            throw IllegalArgumentException(
                "host or path can not be empty! serviceHost:$host, " +
                "resourceServicePath:api/appconfig/resource_conf/get_resources, " +
                "ssrServicePath:api/appconfig/resource_conf/get_resource_dict"
            )
        }

        config.apply {
            resourceBaseUrl = host
            ssrBaseUrl = "api/appconfig/resource_conf/get_resources"
            cachePath = "api/appconfig/resource_conf/get_resource_dict"
            executor = null
        }
        LogFacade.info("OfflineManager", "init")
        OfflineManager.resourceConfig = config
        val job = Job()
        // executor was set to null just above, so the scope runs on the shared
        // ThreadPools.executor; uncaught failures in its coroutines go to the manager's
        // exceptionHandler.
        var executor: ExecutorService? = OfflineManager.resourceConfig?.executor
        if (executor == null) {
            executor = ThreadPools.executor
        }
        val dispatcher = executor.asCoroutineDispatcher()
        val scope = CoroutineScope(job + dispatcher + OfflineManager.exceptionHandler)
        OfflineManager.resourceScope = scope
        // The reset coroutine is launched before the native library loads and may run at the same
        // time.
        scope.launch(block = offlineResetCoroutine(config))
        // loadLibrary throws UnsatisfiedLinkError if the library can't be found, and then this
        // call never sets isReady to true.
        System.loadLibrary("FilePatchLibrary")
        OfflineManager.isReady = true
    }

    /**
     * Sets up the log reporter and registers the lifecycle and network callbacks.
     */
    @JvmStatic
    fun initLogReporter(): Unit {
        val logHost = NetService.Statistics.getHost()
        val logConfig = ConfigHolder()
        StringBuilder(logHost)
        logConfig.host = logHost
        logConfig.path = "api/log/addlogs"
        // Batch size 10, up to 10 concurrent, flush delay of 10000 ms (10 seconds); logging output
        // is off and the app starts as not in the foreground.
        logConfig.enabled = true
        logConfig.logEnabled = false
        logConfig.maxConcurrent = 10
        logConfig.batchSize = 10
        logConfig.flushDelayMs = 10000L
        logConfig.appForeground = false
        logConfig.ignoreKeys = null
        logConfig.errorHandler = null
        logConfig.eventSink = null

        // Hand the config to the host once and release waiting callers
        val appHost = AppHost.Holder.instance
        // Only the first call installs this config and opens readyLatch; later calls leave the
        // existing config in place.
        if (!AppHost.ready) {
            appHost.config = logConfig
            AppHost.ready = true
            AppHost.readyLatch.open()
        }

        // Wire up lifecycle + network callbacks
        val observer = AppLifecycleObserver()
        // Component callbacks are registered on any context, activity lifecycle callbacks only
        // when the context is an Application.
        if (!observer.callbacksRegistered) {
            observer.callbacksRegistered = true
            observer.context.registerComponentCallbacks(observer)
            if (observer.context is Application) {
                val context = observer.context
                (context as Application).registerActivityLifecycleCallbacks(observer)
            }
        }
        // The callback uses a request built with the builder's defaults; registerNetworkCallback
        // needs the ACCESS_NETWORK_STATE permission and throws SecurityException without it.
        if (!observer.networkRegistered) {
            observer.networkRegistered = true
            if (observer.context is Application) {
                val context = observer.context
                val connectivityManager =
                    (context as Application).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), observer.networkCallback)
            }
        }
    }

    /** Remote config first: the steps after it read their settings through it. */
    @JvmStatic
    fun goodDebug() = initConfig()

    /**
     * Has no logic of its own; it runs initStatistics.
     */
    @JvmStatic
    fun release() = initStatistics()

    /**
     * Runs initOfflineResources, including its native library load.
     */
    @JvmStatic
    fun previousVersionCompatible() = initOfflineResources()

    /**
     * Runs initLogReporter.
     */
    @JvmStatic
    fun productionSafety() = initLogReporter()

    /** Configures the downloader and its cache (DownloadInitTask) on the IO dispatcher. */
    @JvmStatic
    fun initDownload() {
        // invokeSuspend is called directly with a null completion, so the setup body runs
        // synchronously inside this IO coroutine; a failed check is thrown from this coroutine,
        // and a second call fails because DownloadManager2 is already configured.
        GlobalScope.launch(Dispatchers.IO) { DownloadInitTask(null).invokeSuspend(Result.success(Unit)) }
    }
}
