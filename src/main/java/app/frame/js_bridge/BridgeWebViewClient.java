/*
 * WebViewClient for a BridgeWebView: reports page finish to a listener, cancels on any SSL error,
 * serves matching requests from the view's WebViewAssetLoader and lets listeners claim navigation.
 * Network URLs go to onLoadingUrl; other schemes are parsed into an Intent for onLoadingScheme.
 * Only a Boolean.TRUE answer stops the default handling.
 */
package app.frame.js_bridge;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.webkit.WebViewAssetLoader;

import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;

import java.util.Iterator;
import java.util.Objects;

public final class BridgeWebViewClient extends WebViewClientCompat {
    public final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Function0<Unit> finish = this.webView.getOnPageLoadFinish();
        if (finish != null) {
            finish.invoke();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            // Cancelling makes the load fail instead of proceeding past the certificate error.
            handler.cancel();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(
      WebView view,
      WebResourceRequest request
    ) {
        WebViewAssetLoader loader = this.webView.assetLoader;
        Uri url = request.getUrl();
        // Matchers are tried in registration order; the first handler that returns a non-null
        // response wins, and null from every matcher lets WebView fetch the URL itself.
        Iterator<WebViewAssetLoader.PathMatcher> iterator = loader.matchers.iterator();
        WebResourceResponse response;
        while (true) {
            boolean hasNext = iterator.hasNext();
            WebViewAssetLoader.PathHandler handler = null;
            response = null;
            if (!hasNext) {
                return response;
            }
            WebViewAssetLoader.PathMatcher matcher = iterator.next();
            Objects.requireNonNull(matcher);
            // Plain http only matches when the matcher allows it; the authority and path prefix must match.
            if ((!url.getScheme().equals("http") || matcher.httpEnabled)
                    && (url.getScheme().equals("http") || url.getScheme().equals("https"))
                    && url.getAuthority().equals(matcher.authority) && url.getPath().startsWith(matcher.path)) {
                handler = matcher.handler;
            }
            if (handler == null) {
                continue;
            }
            // Example: with matcher path /assets/ and request path /assets/app.js, the handler
            // receives app.js; replaceFirst reads the matcher path as a regular expression.
            response = handler.handle(url.getPath().replaceFirst(matcher.path, ""));
            if (response != null) {
                break;
            }
        }
        return response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view != null && url != null) {
            boolean networkUrl = URLUtil.isNetworkUrl(url);
            boolean handled = true;
            Boolean result = null;
            if (networkUrl) {
                Function2<WebView, String, Boolean> onLoadingUrl = this.webView.getOnLoadingUrl();
                if (onLoadingUrl != null) {
                    result = onLoadingUrl.invoke(view, url);
                }
            } else {
                // Flag 1 is Intent.URI_INTENT_SCHEME, so intent: URIs are parsed into their full
                // Intent. A URI that cannot be parsed is dropped silently, leaving result null and
                // the default handling in place.
                try {
                    Function3<WebView, String, Intent, Boolean> onLoadingScheme = this.webView.getOnLoadingScheme();
                    if (onLoadingScheme != null)
                        result = onLoadingScheme.invoke(view, url, Intent.parseUri(url, 1));
                } catch (Exception e) {
                }
            }
            // Only an explicit TRUE returns true; false or null, including when no listener is
            // set, defers to the superclass.
            return !Intrinsics.areEqual(result, Boolean.TRUE) ? super.shouldOverrideUrlLoading(view, url) : handled;
        }
        // With a null view or url the WebView handles the load itself.
        return false;
    }
}
