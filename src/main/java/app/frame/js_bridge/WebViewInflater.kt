/*
 * Creates the WebView for a BridgeWebView when invoked, as an OfflineWebView built from the stored
 * context, attributes and style. Before that, it uses reflection on the platform's WebViewFactory
 * to create and store a provider instance if none is set yet. Any failure in the reflection step
 * is swallowed, so construction always goes on.
 */
package app.frame.js_bridge

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.RelativeLayout
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView
import offline.webview.OfflineWebView
import java.lang.reflect.Constructor

class WebViewInflater(
    private val webView: BridgeWebView, private val context: Context,
    private val attributes: AttributeSet,
    private val defStyle: Int,
) : () -> WebView {
    override fun invoke(): WebView {
        // Creates the WebView provider through reflection when none exists yet
        try {
            val clazz = Class.forName("android.webkit.WebViewFactory")
            val providerInstanceField = clazz.getDeclaredField("sProviderInstance")
            providerInstanceField.isAccessible = true
            val providerInstance = providerInstanceField.get(null)
            // A provider is built only while the static field is still null: its class comes from
            // getProviderClass and is constructed with a new WebViewDelegate.
            if (providerInstance == null) {
                val getProviderClass = clazz.getDeclaredMethod("getProviderClass")
                getProviderClass.isAccessible = true
                val webViewProviderClass = getProviderClass.invoke(clazz) as Class<*>
                val webViewDelegateClass = Class.forName("android.webkit.WebViewDelegate")
                val constructorBridge: Constructor<*>? =
                    webViewProviderClass.getConstructor(webViewDelegateClass)
                constructorBridge?.let {
                    constructorBridge.isAccessible = true
                    val declaredConstructor = webViewDelegateClass.getDeclaredConstructor()
                    declaredConstructor.isAccessible = true
                    val delegate = declaredConstructor.newInstance()
                    val providerInstance = constructorBridge.newInstance(delegate)
                    providerInstanceField.set("sProviderInstance", providerInstance)
                }
            }
        } catch (e: Throwable) {
        }
        val wv = OfflineWebView(context, attributes, defStyle)
        // Lets the view take focus from a touch, so it can receive keyboard input.
        wv.isFocusableInTouchMode = true
        // Matches the parent in both directions, filling a RelativeLayout container.
        wv.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        return wv
    }
}
