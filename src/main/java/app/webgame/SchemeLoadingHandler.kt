/*
 * Sends each scheme URL to RouterUtil when an activity is attached, and returns true even when
 * nothing was routed.
 */
package app.webgame

import android.content.Intent
import android.webkit.WebView
import app.upload2.RouterUtil

class SchemeLoadingHandler(private val webFragment: BaseWebFragment<*>) : (WebView?, String, Intent?) -> Boolean {

    override fun invoke(view: WebView?, url: String, intent: Intent?): Boolean {
        webFragment.activity?.let { RouterUtil.routeUrl(it, url) }
        return true
    }
}
