/*
 * As a suspend function of a CoroutineScope, destroys the WebView that the given BridgeWebView
 * holds whenever it is invoked.
 */
package app.frame.js_bridge

import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView
import kotlinx.coroutines.CoroutineScope

class WebViewDestroyer(private val webView: BridgeWebView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        webView.getWebView().destroy()
    }
}
