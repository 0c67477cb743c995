/*
 * Wraps an optional WebViewClient and forwards each overridden callback to it, or to the base
 * WebViewClient when there is none. On top of that it serves offline files from
 * shouldInterceptRequest and reports first-frame timing from onPageFinished. When the delegate or
 * base returns no response, loadOfflineResponse first tries a cached server-rendered page for the
 * tracked page URL. It then tries a file from that page's downloaded resource project, reporting
 * each hit, pending download or miss. Nothing in this class calls recordPageStart, so currentUrl
 * and pageStartTime keep their defaults until a caller does.
 */
package offline.webview

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dradalio.app.sns.feature.offline_resource.model.CacheStatus
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URLConnection
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.launch
import app.locator.ImplLocator
import app.log2.AppLogger
import app.logging.LogFacade
import app.logging.ParamsHolder
import app.logging.WebViewPathsKt.getResourcePath
import app.offline.OfflineManager
import app.offline.OfflineResourceFacade
import app.offline.webProjectLookupCoroutine
import app.offline.resource.ResourceInfo

/**
 * A null delegate makes every forwarding callback fall back to the base class; the no-argument
 * constructor passes null.
 */
class OfflineWebViewClient(private val delegate: WebViewClient?) : WebViewClient() {
    constructor() : this(null)

    /**
     * Page URL that every lookup keys on. The SSR item and the resource project are both found by
     * this exact string, so a subresource is matched to its page, not to its own URL.
     */
    private var currentUrl: String = ""
    /**
     * Set together with currentUrl; onPageFinished subtracts it from the current time for tm, and
     * it stays 0 until recordPageStart runs.
     */
    private var pageStartTime: Long = 0
    /**
     * One reporter per client, so its pendingUrl persists across requests and pages.
     */
    private val reporter = LoadReporter()

    /**
     * Only http and https URLs replace the tracked page; a data: or file: URL leaves the previous
     * page URL and start time in place.
     */
    fun recordPageStart(url: String) {
        val uri = Uri.parse(url)
        if (uri.scheme != "http" && uri.scheme != "https") return
        currentUrl = url
        pageStartTime = System.currentTimeMillis()
    }

    /**
     * Both paths are made canonical, resolving .. segments and symlinks, and the target must lie
     * strictly below base. With base /a/b, /a/b/x passes, while /a/b itself, /a/bc/x and /a/b/../c
     * fail. The canonical conversion can throw IOException, which the caller turns into not
     * cached.
     */
    private fun isInsideDir(baseDir: String, filePath: String): Boolean {
        val base = File(baseDir).canonicalFile
        val target = File(filePath).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    /**
     * Returns a response built from a local file, or null so that the WebView loads the request
     * from the network.
     */
    private fun loadOfflineResponse(uri: Uri): WebResourceResponse? {
        val offlineResourceClient = OfflineResourceFacade.INSTANCE
        // Until the offline manager is ready, nothing is intercepted and nothing is reported.
        if (!OfflineManager.isReady) {
            AppLogger.warn(
                "offline-webview:OfflineWebViewClient",
                "shouldInterceptRequest, OfflineResourceClient is not init"
            )
            return null
        }

        val reporter = reporter
        var webResponse: WebResourceResponse? = null
        // Snapshot of the page URL, so the whole lookup compares against one value.
        val web = currentUrl
        val url = uri.toString()
        val ssrInfo = offlineResourceClient.getSsrCacheItem(web)
        // Only a request whose URL equals the page URL exactly, on a page that has an SSR item,
        // takes this branch; all other requests fall through to the project lookup.
        if (ssrInfo != null && web == url) {
            try {
                // A non-CACHED SSR item leaves webResponse null and sends no report.
                if (ssrInfo.cacheStatus === CacheStatus.CACHED) {
                    val file = File(ssrInfo.filePath)
                    val inputStream = FileInputStream(file)
                    var input: InputStream = inputStream
                    // .svgz files are gzip-compressed SVG, so the stream is unwrapped before the
                    // WebView reads it, while the MIME type is still guessed from the file name.
                    if (file.path.endsWith(".svgz")) {
                        input = GZIPInputStream(inputStream)
                    }
                    // guessContentTypeFromName returns null for an unknown extension, which falls
                    // back to text/plain; the encoding is left null.
                    val mime = URLConnection.guessContentTypeFromName(ssrInfo.filePath) ?: "text/plain"
                    webResponse = WebResourceResponse(mime, null, input)
                }
            } catch (e: Exception) {
                AppLogger.logThrowable(
                    "offline-webview:WebViewOfflineResourceLoader",
                    "shouldInterceptRequest, open ssr html error, web:$web, e:$e",
                    e
                )
            }
        } else {
            offlineResourceClient.checkInitialized()
            val store = OfflineManager.store
            // An empty project map triggers loadLocalResourceConfig before the lookup, and again
            // on each later request while the map stays empty.
            if (store.resourceProjectsByWeb.isEmpty()) {
                store.loadLocalResourceConfig()
            }
            // Projects are keyed by the exact page URL, so a page URL with another query string or
            // trailing slash finds no project.
            val project = store.resourceProjectsByWeb[web]
            val info: ResourceInfo? = if (project != null) {
                val urlPathWithoutPrefix = if (url.startsWith(web)) {
                    url.substring(web.length).substringBefore('#').substringBefore('?')
                } else {
                    uri.path ?: ""
                }
                val urlPathWithStartWith = if (urlPathWithoutPrefix.startsWith("/")) {
                    urlPathWithoutPrefix
                } else {
                    "/$urlPathWithoutPrefix"
                }
                // After the step above the remainder is at least /, which is served as the
                // project's /index.html.
                val path = if (urlPathWithStartWith.isEmpty() || urlPathWithStartWith == "/") {
                    "/index.html"
                } else {
                    urlPathWithStartWith
                }
                val resourceDir = getResourcePath(project.type, project.fullMD5 ?: "")
                val wholePath = resourceDir + path
                // A file counts as cached only when its resolved path stays inside the project
                // directory and the file exists. A request path such as /../../x escapes the
                // directory and is reported as NO_CACHE instead of being read.
                val isCached = try {
                    isInsideDir(resourceDir, wholePath) && File(wholePath).exists()
                } catch (e: Exception) {
                    false
                }
                ResourceInfo(
                    project.id ?: "",
                    project.uTime,
                    project.fullMD5 ?: "",
                    project.extend?.web ?: "",
                    if (isCached) CacheStatus.CACHED else CacheStatus.NO_CACHE,
                    project.type,
                    wholePath
                )
            } else {
                // Without a local project, the first pending-config project whose extend.web
                // equals the page URL marks the load as PENDING_CACHE with an empty file path.
                val pendingProginfo = store.loadPendingResourceConfig()?.projects?.find {
                    it.extend?.web == web
                }

                if (pendingProginfo != null) {
                    ResourceInfo(
                        pendingProginfo.id ?: "",
                        pendingProginfo.uTime,
                        pendingProginfo.fullMD5 ?: "",
                        pendingProginfo.extend?.web ?: "",
                        CacheStatus.PENDING_CACHE,
                        pendingProginfo.type,
                        ""
                    )
                } else {
                    null
                }
            }

            if (info != null) {
                try {
                    val loadUrl = url
                    // Only CACHED returns a response; PENDING_CACHE and the omit case leave the
                    // request to the network after reporting.
                    when (info.cacheStatus) {
                        CacheStatus.CACHED -> {
                            AppLogger.info(
                                "offline-webview:WebViewOfflineResourceLoader",
                                "shouldInterceptRequest, it is cache for url:$loadUrl"
                            )
                            // The report is sent before the file is opened, so a file removed
                            // after the exists check still counts as a disk load, and the catch
                            // below then sends the request to the network.
                            reporter.reportLoadSource(webUrl = web, page = loadUrl, info = info)
                            val file = File(info.filePath)
                            val inputStream = FileInputStream(file)
                            var input: InputStream = inputStream
                            if (file.path.endsWith(".svgz")) input =
                                GZIPInputStream(inputStream)
                            val mime = URLConnection.guessContentTypeFromName(info.filePath) ?: "text/plain"
                            webResponse = WebResourceResponse(mime, null, input)
                        }

                        CacheStatus.PENDING_CACHE -> {
                            AppLogger.info(
                                "offline-webview:WebViewOfflineResourceLoader",
                                "shouldInterceptRequest, it is pending cache for url:$loadUrl"
                            )
                            // pendingUrl makes repeated requests from one page launch the lookup
                            // once. A different page launches again and replaces it, so returning
                            // to the first page launches once more.
                            if (reporter.pendingUrl != web) {
                                // check throws IllegalStateException when the manager is not
                                // ready, and the catch below logs it.
                                check(OfflineManager.isReady) { "must call OfflineResourceClient.init() first" }
                                // resourceScope is nullable; with no scope the launch is skipped
                                // and nothing is logged.
                                OfflineManager.resourceScope?.launch(block = webProjectLookupCoroutine(web, null))
                            }
                            // Every pending request is reported, not only the one that launched
                            // the lookup.
                            reporter.reportLoadSource(webUrl = web, page = loadUrl, info = info)
                            reporter.pendingUrl = web
                        }

                        else -> {
                            // Sends the omit event inline with TypeReportFiller, following the
                            // same put, log and flush order as LoadReporter.
                            val filler = TypeReportFiller(project = info, page = loadUrl, referer = web)
                            val holder = ParamsHolder()
                            filler.invoke(holder)
                            val statisticsList = holder.params
                            val eventId = "fl_web_offline_resource_omit"
                            var tmpParams = ImplLocator.getService(eventId)
                            tmpParams.putAll(statisticsList)
                            LogFacade.getLogger().debug("offline-resource:StatisticReport", "report[$eventId] params -> $statisticsList")
                            tmpParams.flush()
                            webResponse = null
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while serving, reporting or launching is logged, and webResponse
                    // stays null, so the request goes to the network.
                    AppLogger.logThrowable(
                        "offline-webview:WebViewOfflineResourceLoader",
                        "shouldInterceptRequest, error url:$url, e:$e",
                        e
                    )
                }
            } else {
                // With neither a local nor a pending project for the page, the miss is only logged
                // and no event is sent.
                AppLogger.warn(
                    "offline-webview:WebViewOfflineResourceLoader",
                    "shouldInterceptRequest, it is not config cache for url:$url"
                )
            }
        }

        return webResponse
    }


    /**
     * Each forwarding override calls the delegate when present and the base class otherwise, so a
     * delegate fully replaces the default behaviour for that callback.
     */
    override fun doUpdateVisitedHistory(webView: WebView?, url: String?, isReload: Boolean) {
        if (delegate != null) {
            delegate.doUpdateVisitedHistory(webView, url, isReload)
        } else {
            super.doUpdateVisitedHistory(webView, url, isReload)
        }
    }

    override fun onFormResubmission(webView: WebView?, dontResend: Message?, resend: Message?) {
        if (delegate != null) {
            delegate.onFormResubmission(webView, dontResend, resend)
        } else {
            super.onFormResubmission(webView, dontResend, resend)
        }
    }

    override fun onLoadResource(webView: WebView?, url: String?) {
        if (delegate != null) {
            delegate.onLoadResource(webView, url)
        } else {
            super.onLoadResource(webView, url)
        }
    }

    override fun onPageCommitVisible(webView: WebView?, url: String?) {
        if (delegate != null) {
            delegate.onPageCommitVisible(webView, url)
        } else {
            super.onPageCommitVisible(webView, url)
        }
    }

    /**
     * After forwarding, reports fl_cost_web_first_frame for the tracked page. tm is the time since
     * recordPageStart, state is manager readiness, type classifies the page, and result tells
     * whether SSR or SPA content was available.
     */
    override fun onPageFinished(webView: WebView?, url: String?) {
        if (delegate != null) {
            delegate.onPageFinished(webView, url)
        } else {
            super.onPageFinished(webView, url)
        }

        // 【性能指标】首屏耗时 + 命中率
        val isSSR = OfflineManager.isReady && OfflineResourceFacade.INSTANCE.getSsrCacheItem(currentUrl)?.cacheStatus === CacheStatus.CACHED
        // isSPA has no readiness check. It loads the local config when the map is empty and then
        // matches currentUrl exactly.
        val isSPA = OfflineManager.store.let { store ->
            if (store.resourceProjectsByWeb.isEmpty()) store.loadLocalResourceConfig()
            store.resourceProjectsByWeb[currentUrl] != null
        }
        // page and referer both carry the finished URL, while type and the hit flags use
        // currentUrl.
        val filler : (ParamsHolder) -> Unit = { // fl_cost_web_first_frame 事件参数
            it.params["page"] = url ?: ""
            it.params["referer"] = url ?: ""
            it.params["tm"] = (System.currentTimeMillis() - pageStartTime).toString()
            it.params["state"] = if (OfflineManager.isReady) "1" else "0"
            val web = currentUrl
            if (OfflineManager.isReady) it.params["type"] = OfflineManager.store.let { store ->
                val uri = Uri.parse(web)
                // 去掉路径部分，得到用于匹配 SPA 项目的 web 地址
                var webBase = uri.toString()
                try {
                    val path = uri.path
                    if (!path.isNullOrEmpty()) {
                        webBase = webBase.substring(0, webBase.indexOf(path))
                    }
                } catch (e: Exception) {
                }
                when {
                    // ssr wins when a local or pending SSR project lists the exact page URL.
                    // Otherwise the page is spa when a resource project's extend.web equals
                    // webBase, and normal in every other case.
                    store.loadLocalSsrConfig()?.projects?.any { proj ->
                        proj.web == web
                    } == true || store.loadPendingSsrConfig()?.projects?.any { proj ->
                        proj.web == web
                    } == true -> "ssr"

                    store.loadLocalResourceConfig()?.projects?.any { proje ->
                        proje.extend?.web == webBase
                    } == true || store.loadPendingResourceConfig()?.projects?.any { proje ->
                        proje.extend?.web == webBase
                    } == true -> "spa"

                    else -> "normal"
                }
            }
            it.params["result"] = when {
                // 1 means both an SSR cache and an SPA project, 2 only the SSR cache, 3 only the
                // SPA project, and 0 neither.
                isSSR && isSPA -> "1"
                isSSR -> "2"
                isSPA -> "3"
                else -> "0"
            }
        }
        val holder = ParamsHolder()
        filler.invoke(holder)
        val statisticsList = holder.params
        val eventId = "fl_cost_web_first_frame"
        if (eventId.isNotEmpty()) {
            var tmpParams = ImplLocator.getService(eventId)
            tmpParams.putAll(statisticsList)
            LogFacade.getLogger().debug("offline-resource:StatisticReport", "report[$eventId] params -> $statisticsList")
            tmpParams.flush()
        }
    }

    /**
     * The base implementation runs before the usual forwarding whether or not there is a delegate,
     * and the tracked page URL is not changed here.
     */
    override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
        super.onPageStarted(webView, url, bitmap)
        if (delegate != null) {
            delegate.onPageStarted(webView, url, bitmap)
        } else {
            super.onPageStarted(webView, url, bitmap)
        }
    }

    override fun onReceivedClientCertRequest(webView: WebView?, clientCertRequest: ClientCertRequest?) {
        if (delegate != null) {
            delegate.onReceivedClientCertRequest(webView, clientCertRequest)
        } else {
            super.onReceivedClientCertRequest(webView, clientCertRequest)
        }
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (delegate != null) {
            delegate.onReceivedError(webView, errorCode, description, failingUrl)
        } else {
            super.onReceivedError(webView, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedHttpAuthRequest(webView: WebView?, httpAuthHandler: HttpAuthHandler?, host: String?, realm: String?) {
        if (delegate != null) {
            delegate.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm)
        } else {
            super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm)
        }
    }

    override fun onReceivedHttpError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceResponse: WebResourceResponse?) {
        if (delegate != null) {
            delegate.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
        } else {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
        }
    }

    override fun onReceivedLoginRequest(webView: WebView?, realm: String?, account: String?, args: String?) {
        if (delegate != null) {
            delegate.onReceivedLoginRequest(webView, realm, account, args)
        } else {
            super.onReceivedLoginRequest(webView, realm, account, args)
        }
    }

    override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
        if (delegate != null) {
            delegate.onReceivedSslError(webView, sslErrorHandler, sslError)
        } else {
            super.onReceivedSslError(webView, sslErrorHandler, sslError)
        }
    }

    override fun onRenderProcessGone(webView: WebView?, renderProcessGoneDetail: RenderProcessGoneDetail?): Boolean {
        return if (delegate != null) {
            delegate.onRenderProcessGone(webView, renderProcessGoneDetail)
        } else {
            super.onRenderProcessGone(webView, renderProcessGoneDetail)
        }
    }

    override fun onSafeBrowsingHit(webView: WebView?, webResourceRequest: WebResourceRequest?, threatType: Int, safeBrowsingResponse: SafeBrowsingResponse?) {
        if (delegate != null) {
            delegate.onSafeBrowsingHit(webView, webResourceRequest, threatType, safeBrowsingResponse)
        } else {
            super.onSafeBrowsingHit(webView, webResourceRequest, threatType, safeBrowsingResponse)
        }
    }

    override fun onScaleChanged(webView: WebView?, oldScale: Float, newScale: Float) {
        if (delegate != null) {
            delegate.onScaleChanged(webView, oldScale, newScale)
        } else {
            super.onScaleChanged(webView, oldScale, newScale)
        }
    }

    @Suppress("DEPRECATION")
    override fun onTooManyRedirects(webView: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        if (delegate != null) {
            delegate.onTooManyRedirects(webView, cancelMsg, continueMsg)
        } else {
            super.onTooManyRedirects(webView, cancelMsg, continueMsg)
        }
    }

    override fun onUnhandledKeyEvent(webView: WebView?, keyEvent: KeyEvent?) {
        if (delegate != null) {
            delegate.onUnhandledKeyEvent(webView, keyEvent)
        } else {
            super.onUnhandledKeyEvent(webView, keyEvent)
        }
    }

    /**
     * The offline lookup runs only when the delegate, or the base when there is none, returns
     * null, so a delegate's own response is always used first.
     */
    @Suppress("DEPRECATION")
    override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
        var webResponse: WebResourceResponse?
        if (delegate != null) {
            webResponse = delegate.shouldInterceptRequest(webView, url)
            if (webResponse == null) {
                webResponse = loadOfflineResponse(Uri.parse(url))
            }
        } else {
            webResponse = super.shouldInterceptRequest(webView, url)
            if (webResponse == null) {
                webResponse = loadOfflineResponse(Uri.parse(url))
            }
        }
        return webResponse
    }

    override fun shouldOverrideKeyEvent(webView: WebView?, keyEvent: KeyEvent?): Boolean {
        return if (delegate != null) {
            delegate.shouldOverrideKeyEvent(webView, keyEvent)
        } else {
            super.shouldOverrideKeyEvent(webView, keyEvent)
        }
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        return if (delegate != null) {
            delegate.shouldOverrideUrlLoading(webView, url)
        } else {
            super.shouldOverrideUrlLoading(webView, url)
        }
    }

    override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        if (delegate != null) {
            delegate.onReceivedError(webView, webResourceRequest, webResourceError)
        } else {
            super.onReceivedError(webView, webResourceRequest, webResourceError)
        }
    }

    /**
     * Newer overload with the same delegate-first order, passing the request's own URI to the
     * offline lookup.
     */
    override fun shouldInterceptRequest(webView: WebView?, webResourceRequest: WebResourceRequest?): WebResourceResponse? {
        var webResponse: WebResourceResponse?
        if (delegate != null) {
            webResponse = delegate.shouldInterceptRequest(webView, webResourceRequest)
            if (webResponse == null) {
                webResponse = loadOfflineResponse(webResourceRequest!!.url)
            }
        } else {
            webResponse = super.shouldInterceptRequest(webView, webResourceRequest)
            if (webResponse == null) {
                webResponse = loadOfflineResponse(webResourceRequest!!.url)
            }
        }
        return webResponse
    }
}
