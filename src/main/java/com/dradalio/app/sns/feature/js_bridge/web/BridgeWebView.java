/*
 * Hosts a single lazily inflated OfflineWebView inside a RelativeLayout and wires it to a
 * NativeBridge that page scripts reach as AndroidJSBridge. The constructor fixes the order of
 * setup: it inflates and adds the web view, applies the settings, installs the web and chrome
 * clients, then builds the bridge and injects it. Native handlers are stored by name in the
 * bridge's handler collection. Outgoing requests are appended to the bridge's pending list and
 * handed to its flush scheduling. Page callbacks are plain fields with getters and setters.
 * Detaching hides the view, clears the process-wide cookie store and destroys the web view, after
 * a delay when built-in zoom is on.
 */
package com.dradalio.app.sns.feature.js_bridge.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.webkit.WebViewAssetLoader;

import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.sns.feature.js_bridge.model.NativeRequestModel;

import coroutine.CoroutineLauncher;
import app.jsbridge.NativeBridge;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.Dispatchers;
import offline.webview.OfflineWebView;
import offline.webview.OfflineWebViewClient;
import app.frame.js_bridge.BridgeChromeClient;
import app.frame.js_bridge.BridgeClientLazy;
import app.frame.js_bridge.BridgeWebViewClient;
import app.frame.js_bridge.WebViewDestroyer;
import app.frame.js_bridge.WebViewInflater;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final public class BridgeWebView extends RelativeLayout {
    /**
     * Holds the web view built by WebViewInflater. The first getWebView call creates it, and the
     * constructor makes that call through addView; later calls return the same instance.
     */
    public final Lazy webView;
    /**
     * Holds the bridge built by BridgeClientLazy. The constructor forces it just before injection,
     * and getJsBridge reads it through the same Lazy.
     */
    public final Lazy jsBridge;

    /**
     * Serves the /assets/ and /res/ paths of the appassets domain from the app's assets and
     * resources. Only https requests are matched, because setHttpAllowed is false.
     */
    public final WebViewAssetLoader assetLoader;

    final public static int DEFAULT_FLAGS = 0;

    /**
     * Callers set these hooks through the setters below, and the getters hand them back with the
     * wildcard bounds cast away.
     */
    public Function0<Unit> onClickChoosePhoto;
    public Function3<? super WebView, ? super String, ? super Intent, Boolean> onLoadingScheme;
    public Function2<? super WebView, ? super String, Boolean> onLoadingUrl;
    public Function1<? super Integer, Unit> onProgressChanged;
    public Function1<? super String, Unit> onTitleChanged;
    public Function0<Unit> onPageLoadFinish;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        webView = LazyKt.lazy(new WebViewInflater(this, context, attrs, 0));
        jsBridge = LazyKt.lazy(new BridgeClientLazy(this, context));
        assetLoader = new WebViewAssetLoader.Builder()
                .setDomain("appassets.androidplatform.net")
                .setHttpAllowed(false)
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(context))
                .addPathHandler("/res/", new WebViewAssetLoader.ResourcesPathHandler(context))
                .build();
        // Forces the lazy inflation; every later getWebView call returns this same instance.
        addView(getWebView());
        WebSettings settings = getWebView().getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        // Compatibility mode lets some insecure subresources load on a secure page instead of
        // blocking all of them.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        // File URLs stay loadable, but the next two lines stop pages loaded from file URLs from
        // reading other files or any other origin.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        getWebView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The bridge client is handed to OfflineWebViewClient, and the OfflineWebViewClient is the
        // client the web view actually receives.
        getWebView().setWebViewClient(new OfflineWebViewClient(new BridgeWebViewClient(this)));
        getWebView().setWebChromeClient(new BridgeChromeClient(this));
        NativeBridge bridge = getJsBridge();
        // The bridge is injected in the constructor, before any loadUrl2 call, so pages loaded
        // afterwards find it as the global AndroidJSBridge.
        getWebView().addJavascriptInterface(bridge, "AndroidJSBridge");
    }

    /**
     * The first call builds the bridge and later calls reuse it.
     */
    private final NativeBridge getJsBridge() {
        return (NativeBridge) jsBridge.getValue();
    }


    //  Public Method
    public final void putResponse(NativeResponse response) {
        getJsBridge().getNativeHandlers().put(response.name(), response);
    }

    /**
     * Does the same as putResponse for each element, in list order; an empty list changes nothing.
     */
    public final void putResponses(List<? extends NativeResponse> responseList) {
        NativeBridge bridge = getJsBridge();
        for (NativeResponse response : responseList) {
            bridge.getNativeHandlers().put(response.name(), response);
        }
    }

    // Default-argument form: when bit 2 of mask is set, data is left out; the callback is passed on.
    public static void sendRequest(BridgeWebView view, String action, Map data, Function1 callback, int mask) {
        Map requestData = (mask & 2) != 0 ? null : data;
        NativeBridge bridge = view.getJsBridge();
        List<NativeRequestModel> requestQueue = bridge.getPendingRequests();
        NativeRequestModel model = new NativeRequestModel();
        model.setName(action);
        model.setData(requestData);
        model.setCallback(callback);
        // The request is queued before scheduleFlush so that the scheduled flush can include it.
        requestQueue.add(model);
        bridge.scheduleFlush();
    }

    public final void goBack2() {
        getWebView().goBack();
    }

    public final void loadUrl2(String url) {
        getWebView().loadUrl(url);
    }

    public final Function0<Unit> getOnClickChoosePhoto() {
        return onClickChoosePhoto;
    }

    /**
     * The raw casts drop the ? super bounds of the stored field, so callers get an unchecked,
     * narrower view of the same function.
     */
    public final Function3<WebView, String, Intent, Boolean> getOnLoadingScheme() {
        return  (Function3) onLoadingScheme;
    }

    public final Function2<WebView, String,Boolean> getOnLoadingUrl() {
        return  (Function2) onLoadingUrl;
    }

    public final Function0<Unit> getOnPageLoadFinish() {
        return onPageLoadFinish;
    }

    public final Function1<Integer, Unit> getOnProgressChanged() {
        return (Function1) onProgressChanged;
    }

    public final Function1<String, Unit> getOnTitleChanged() {
        return (Function1) onTitleChanged;
    }

    final public String getUserAgentString() {
        return getWebView().getSettings().getUserAgentString();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Undoes the GONE state set on detach.
        getWebView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getWebView().setVisibility(View.GONE);
        // CookieManager is a process-wide singleton, so this clears cookies for every web view in
        // the app. R and later use the asynchronous call with no callback; older versions use the
        // deprecated synchronous one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
        // The zoom state is read from the settings, so calling setZoom(false) before detach takes
        // the immediate-destroy branch.
        if (getWebView().getSettings().getBuiltInZoomControls()) {
            // Destroy the web view only after the zoom controls have timed out
            final long delayTime = ViewConfiguration.getZoomControlsTimeout();
            // The delay is the platform zoom controls timeout in milliseconds. The work runs on
            // the main dispatcher because web view calls belong on the UI thread.
            CoroutineLauncher.launchDelayed(Dispatchers.getMain(), delayTime, TimeUnit.MILLISECONDS, null, new WebViewDestroyer(this));
        } else {
            // Once destroyed, the wrapped web view must not be used again, so this instance should
            // not be reattached afterwards.
            getWebView().destroy();
        }
    }

    final public  void setOnClickChoosePhoto(Function0<Unit> function0) {
        onClickChoosePhoto = function0;
    }

    final public void setOnLoadingScheme(Function3<? super WebView, ? super String, ? super Intent, Boolean> function3) {
        onLoadingScheme = function3;
    }

    final public void setOnLoadingUrl(Function2<? super WebView, ? super String, Boolean> function2) {
        onLoadingUrl = function2;
    }

    final public void setOnPageLoadFinish(Function0<Unit> function0) {
        onPageLoadFinish = function0;
    }

    final public void setOnProgressChanged(Function1<? super Integer, Unit> function1) {
        onProgressChanged = function1;
    }

    final public void setOnTitleChanged(Function1<? super String, Unit> function1) {
        onTitleChanged = function1;
    }

    final public void setUserAgentString(String userAgent) {
        getWebView().getSettings().setUserAgentString(userAgent);
    }

    /**
     * One flag drives four settings, so setZoom(false) also turns off the wide viewport and
     * overview mode that the constructor turns on.
     */
    final public void setZoom(boolean zoom) {
        WebSettings settings = getWebView().getSettings();
        settings.setSupportZoom(zoom);
        settings.setBuiltInZoomControls(zoom);
        settings.setUseWideViewPort(zoom);
        settings.setLoadWithOverviewMode(zoom);
    }


    //  Property Getter
    final public OfflineWebView getWebView() {
        return (OfflineWebView) webView.getValue();
    }
}
