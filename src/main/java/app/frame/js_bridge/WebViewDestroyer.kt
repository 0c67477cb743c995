package app.frame.js_bridge

import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView

/**
 * WebView.destroy() must run on the UI thread.
 */
class WebViewDestroyer(private val webView: BridgeWebView) {
    suspend fun destroy() {
        webView.getWebView().destroy()
    }
}
