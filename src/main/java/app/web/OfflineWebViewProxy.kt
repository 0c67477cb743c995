/*
 * Chooses how a WebView URL is loaded using the offline SSR cache. loadUrl looks up the cache
 * entry for a URL: with no entry it returns the URL for an immediate load; with a cached entry it
 * starts a cache task, reports a disk load and returns the URL; otherwise it returns null and lets
 * the UrlLoader load asynchronously once the fetch succeeds or fails. Every path with a cache
 * entry sends one statistics event.
 */
package app.web

import app.log2.AppLogger
import app.logging.LogFacade
import app.offline.OfflineResourceFacade
import app.offline.resource.ResourceInfo
import app.locator.ImplLocator
import com.dradalio.app.sns.feature.offline_resource.model.CacheStatus
import com.dradalio.app.sns.feature.offline_resource.model.SSRProject
import offline.resource.fetch.SSRFetchListener
import offline.webview.UrlLoader

class OfflineWebViewProxy(val cacheManager: UrlLoader) : WebLoader {

    /**
     * Builds the statistics event from the resource id and the URL, which is used as both page and
     * referer, logs the parameters and flushes the event.
     */
    private fun reportLoadSource(info: ResourceInfo, page: String, result: String) {
        val params = mapOf(
            "tag_id" to info.id,
            "page" to page,
            "referer" to page,
            "result" to result,
        )
        val event = ImplLocator.getService("fl_web_offline_ssr_load_source")
        event.putAll(params)
        LogFacade.getLogger().debug("offline-resource:StatisticReport", "report[fl_web_offline_ssr_load_source] params -> $params")
        event.flush()
    }

    override fun loadUrl(url: String): String? {
        OfflineResourceFacade.INSTANCE.let { manager ->
            val cacheInfo = manager.getSsrCacheItem(url)
            if (cacheInfo != null) {
                // A CACHED entry is served from disk right away; the task started here also asks
                // the loader to load the URL once it starts.
                if (cacheInfo.cacheStatus == CacheStatus.CACHED) {
                    AppLogger.info("offline-webview:OfflineWebViewProxy", "it is ssr cache for $url")
                    manager.launchCacheTask(url, object : SSRFetchListener {
                        override fun onStart(project: SSRProject) {
                            cacheManager.loadUrlAsync(url)
                        }

                        override fun onSuccess(project: SSRProject) {
                        }

                        override fun onError(project: SSRProject, e: Throwable) {
                        }
                    })
                    reportLoadSource(cacheInfo, url, "disk")
                    return url
                } else {
                    AppLogger.info("offline-webview:OfflineWebViewProxy", "it is no ssr cache for $url")
                    manager.launchCacheTask(url, object : SSRFetchListener {
                        override fun onStart(project: SSRProject) {
                        }

                        override fun onSuccess(project: SSRProject) {
                            cacheManager.loadUrlAsync(url)
                        }

                        override fun onError(project: SSRProject, e: Throwable) {
                            cacheManager.loadUrlAsync(url)
                        }
                    })
                    reportLoadSource(cacheInfo, url, "remote")
                    return null
                }
            } else {
                // URLs without SSR configuration load directly and are not reported.
                AppLogger.warn("offline-webview:OfflineWebViewProxy", "it is no ssr config cache for $url")
                return url
            }
        }
    }

    override fun destroy() {

    }
}
