/*
 * Builds the downloader configuration and installs it into the download, HTTP client and cache
 * singletons in one pass. invokeSuspend does all the work synchronously: it validates limits with
 * check, builds an OkHttpClient, prepares the download and cache directories, assigns databases
 * and then launches background loaders for the cache and saved tasks. invoke and create wrap a new
 * instance around a given continuation, the way SuspendLambda bodies are started. The download
 * manager and the cache manager each refuse a second setup, so the task can succeed only once per
 * process.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.startup

import app.cache2.CacheConfig
import app.cache2.CacheInitializer
import app.cache2.CacheManager
import app.download.DownloadConfig
import app.download.DownloadManager2
import app.extensions.getDatabaseDir
import app.extensions.getDownloadDir
import app.player.stream.HttpClientHolder
import app.util.AppUtils
import app.util.ensureDirectory
import com.dradalio.app.sns.feature.downloader.db.DownloadDatabase
import com.dradalio.app.sns.feature.downloader.stream.TLSSocketFactory
import download.DownloadCoroutines
import download.DownloadDispatcher
import download.loadDownloadTasks
import download.core.DownloadHolder
import download.core.DownloadInfoCache
import download.core.DownloadNetworkState
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Configures the downloader, its HTTP client and the download cache.
 */
internal class DownloadInitTask(completion: Continuation<*>?) :
    SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Runs a fresh instance's body right away and returns Unit whatever that body returns; it
     * never suspends.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val task = DownloadInitTask(completion)
        task.invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DownloadInitTask(completion) as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val builder = DownloadConfig.Builder()

        val configBuilder = DownloadConfig.Builder()
        configBuilder.databaseDir = AppUtils.appContext.getDatabaseDir()
        AppUtils.appContext.getDownloadDir()?.let { configBuilder.downloadDir = it }
        configBuilder.maxDownloadTask = 4
        configBuilder.enableWaitNetwork = false
        configBuilder.maxRetryCount = 5
        val config = configBuilder.build()

        // Throws IllegalStateException on a second run; DownloadManager2.configured is set only at
        // the end of this method, after all other steps.
        check(!DownloadManager2.configured) { "DownloadManager can't config again!" }
        AppUtils.logDebug("DownloadManger config = $config")
        download.core.DownloadConfig.debugEnabled = config.debugMode
        val interceptors: List<Interceptor>? = config.interceptors
        // A connect timeout of 20000 ms is 20 seconds; if the custom TLS factory or its trust
        // managers fail, the client keeps OkHttp's default SSL setup.
        val clientBuilder = OkHttpClient.Builder().connectTimeout(20000L, TimeUnit.MILLISECONDS)
        try {
            clientBuilder.sslSocketFactory(TLSSocketFactory(), TLSSocketFactory.Companion.getTrustManagers()[0])
        } catch (e: Exception) {
            // keep the default socket factory
        }
        if (interceptors != null) {
            for (interceptor in interceptors) {
                clientBuilder.addInterceptor(interceptor)
            }
        }
        HttpClientHolder.client = clientBuilder.build()
        HttpClientHolder.initialized = true

        val downloadDir = config.downloadDir
        // An existing download path must be a directory, otherwise check throws; a missing one is
        // created.
        if (downloadDir != null) {
            if (downloadDir.exists()) {
                check(downloadDir.isDirectory) { "DownloadDir should be a directory !" }
            } else {
                ensureDirectory(downloadDir, AppUtils.appContext)
            }
            download.core.DownloadConfig.cacheDir = downloadDir
        }
        val maxDownloadTask = config.maxDownloadTask
        // The configured 4 passes this 1..6 range; 0 or 7 would throw IllegalStateException.
        check(maxDownloadTask in 1..6) { "maxDownloadTask should between 1..6 !" }
        download.core.DownloadConfig.maxRunningTasks = maxDownloadTask
        download.core.DownloadConfig.maxRetryCount = config.maxRetryCount
        DownloadHolder.downloadService = config.taskKeyFactory
        download.core.DownloadConfig.downloadListener = config.downloadFilePostprocessor
        download.core.DownloadConfig.downloadObserver = config.customDataSourceProvider

        val cacheConfig = config.cacheConfig
        check(CacheManager.config == null) { "CacheManage cannot be initialized repeatedly!" }
        val maxCacheSize = cacheConfig.maxCacheSize
        check(maxCacheSize > 0L) { "CacheConfig maxCacheSize must > 0" }
        val taskMaxCacheSize = cacheConfig.taskMaxCacheSize
        check(taskMaxCacheSize > 0L) { "CacheConfig taskMaxCacheSize must > 0" }
        // The total cache must exceed the per-task cap: 100 total with 50 per task passes, 50 and
        // 50 fails.
        check(maxCacheSize > taskMaxCacheSize)
        check(!(cacheConfig.cacheDir.exists() && !cacheConfig.cacheDir.isDirectory))
        // Cache files go into an xdownload subdirectory of the configured cache dir, created if
        // missing.
        val cacheDir = File(cacheConfig.cacheDir, "xdownload")
        if (!cacheDir.exists()) {
            ensureDirectory(cacheDir, AppUtils.appContext)
        }
        CacheManager.config = CacheConfig(cacheDir, cacheConfig.maxCacheSize, cacheConfig.taskMaxCacheSize, cacheConfig.databaseDir)
        CacheManager.initialized.close()
        CacheManager.database = DownloadDatabase.getInstance(cacheConfig.databaseDir)
        GlobalScope.launch { CacheInitializer().run() }

        DownloadInfoCache.database = DownloadDatabase.getInstance(config.databaseDir)
        DownloadDispatcher.database = DownloadDatabase.getInstance(config.databaseDir)
        DownloadDispatcher.dbLoaded.close()
        // Saved tasks load in the background only after the dispatcher's database is assigned and
        // dbLoaded is closed.
        DownloadCoroutines.runScope.launch { loadDownloadTasks() }
        val networkListener = DownloadDispatcher.taskListener
        val listeners = DownloadNetworkState.listeners
        // Added only if absent, so the listener list holds it at most once.
        if (!listeners.contains(networkListener)) {
            listeners.add(networkListener)
        }
        DownloadManager2.configured = true

        val cacheVideoDir = AppUtils.appContext.getDownloadDir()
        if (cacheVideoDir != null) {
            builder.downloadDir = cacheVideoDir
        }
        builder.build()
        return Unit
    }
}
