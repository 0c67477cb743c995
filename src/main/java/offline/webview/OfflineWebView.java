/*
 * A WebView that sends page loads through a WebLoader chosen at construction: a proxy when the
 * offline manager is ready, otherwise a pass-through loader. Each synchronous load first records
 * the page start on the current OfflineWebViewClient, then loads whatever URL the loader returns.
 * Detaching and destroying the view both release the loader. Construction also installs a fresh
 * client and reports one init event that carries the offline state.
 */
package offline.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.joint.LogEvent;
import app.logging.LogFacade;
import app.offline.OfflineManager;
import app.locator.ImplLocator;
import kotlin.collections.MapsKt;
import app.web.OfflineWebViewProxy;
import app.web.PassThroughWebLoader;
import app.web.WebLoader;

import java.util.Map;

import kotlin.Pair;

public final class OfflineWebView extends WebView implements UrlLoader {

    public OfflineWebViewClient client;

    public final WebLoader resourceLoader;

    public OfflineWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The choice is fixed for this view's lifetime; if isReady turns true later, the loader is
        // not swapped.
        resourceLoader = OfflineManager.isReady ? new OfflineWebViewProxy(this) : new PassThroughWebLoader();
        client = new OfflineWebViewClient();
        super.setWebViewClient(client);
        Map<String, String> params = MapsKt.mapOf(
                new Pair<String, String>("state", OfflineManager.isReady ? "1" : "0")
        );
        if (!"fl_web_init".isEmpty()) {
            LogEvent event = ImplLocator.getService("fl_web_init");
            event.putAll(params);
            LogFacade.INSTANCE.getLogger().debug(
                    "offline-resource:StatisticReport",
                    "report[fl_web_init] params -> " + params
            );
            event.flush();
        }
    }

    @Override
    public void loadUrlAsync(final String url) {
        // post runs the load on this view's message queue. Because it calls super.loadUrl
        // directly, this path skips the resource loader.
        this.post(new Runnable() {
            @Override
            public void run() {
                client.recordPageStart(url);
                OfflineWebView.super.loadUrl(url);
            }
        });

    }

    @Override
    public void destroy() {
        super.destroy();
        resourceLoader.destroy();
    }

    @Override
    public void loadUrl(String url) {
        client.recordPageStart(url);

        String loadUrl = resourceLoader.loadUrl(url);
        // When the loader returns null, nothing is loaded here.
        if (loadUrl != null) {
            super.loadUrl(loadUrl);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view that is detached and then destroyed reaches resourceLoader.destroy() twice.
        resourceLoader.destroy();
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Clients of other types are still installed but do not replace the field, so
        // recordPageStart keeps going to the last OfflineWebViewClient.
        if (client instanceof OfflineWebViewClient) {
            this.client = (OfflineWebViewClient) client;
        }
        super.setWebViewClient(client);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        client.recordPageStart(url);
        String loadUrl = resourceLoader.loadUrl(url);
        if (loadUrl != null) {
            super.loadUrl(loadUrl, additionalHttpHeaders);
        }
    }
}
