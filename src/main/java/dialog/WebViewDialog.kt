package dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.overlay.BottomSheetBase

/**
 * A sheet that shows one web page, such as the call rules or tips. [textDirection] is a
 * View.TEXT_DIRECTION_* value: 4 (right to left) for Arabic, 3 (left to right) otherwise.
 */
class WebViewDialog(
    context: Context,
    private val url: String?,
    private val textDirection: Int
) : BottomSheetBase(context) {

    override fun createView(inflater: LayoutInflater): View {
        val webView = WebView(context)
        webView.textDirection = textDirection
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
        return webView
    }
}
