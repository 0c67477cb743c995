/*
 * Builds a new NativeBridge from the stored context and the BridgeWebView's inner WebView each
 * time it is invoked.
 */
package app.frame.js_bridge

import android.content.Context
import app.jsbridge.NativeBridge
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView

class BridgeClientLazy(private val webView: BridgeWebView, private val context: Context) :
    () -> NativeBridge {

    override fun invoke(): NativeBridge {
        return NativeBridge(context, webView.getWebView())
    }
}
