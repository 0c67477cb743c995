package com.dradalio.app.ui.activity.web;

import static com.dradalio.app.ui.activity.main.me.MeSteps.idleFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.robolectric.shadows.ShadowWebView;

import app.jsbridge.NativeBridge;
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;
import com.google.gson.Gson;

/**
 * The page's part of the JS bridge (WebView runs no script under Robolectric): calls on the
 * bridge's Java object as the page half (assets/AndroidJsBridge.js) makes them.
 */
public final class WebSteps {
    private WebSteps() {
    }

    public static ShadowWebView web(BridgeWebView view) {
        return shadowOf(view.getWebView());
    }

    /** The address the page's WebView loaded last. */
    public static String loaded(BridgeWebView view) {
        return web(view).getLastLoadedUrl();
    }

    /**
     * The page calls name with data (JSON) as JSBridge.call does: it asks the native side to fetch
     * its queue, which then holds that one request. Returns the body of the native side's answer
     * (the reply JSBridge._handleMessage is given), or null when it sent none.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> call(BridgeWebView view, String name, String data) {
        NativeBridge bridge = (NativeBridge) web(view).getJavascriptInterface("AndroidJSBridge");
        bridge.callNative();
        idleFor(0.2);
        assertEquals("javascript:JSBridge._fetchMessageQueue()", web(view).getLastEvaluatedJavascript());
        String queue = "[{\"id\":\"js_" + name + "\",\"type\":\"req\",\"name\":\"" + name + "\",\"data\":" + data + "}]";
        // evaluateJavascript hands over the returned string JSON-encoded.
        web(view).getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(queue));
        idleFor(0.5);
        String script = web(view).getLastLoadedUrl();
        String handle = "javascript:JSBridge._handleMessage('";
        if (!script.startsWith(handle)) {
            return null;
        }
        // The single-quoted JS literal the reply was written as.
        StringBuilder json = new StringBuilder();
        for (int i = handle.length(); i < script.length() - 2; i++) {
            char c = script.charAt(i);
            json.append(c == '\\' ? script.charAt(++i) : c);
        }
        Map<String, Object> reply = new Gson().fromJson(json.toString(), Map.class);
        assertEquals("js_" + name, reply.get("id"));
        assertEquals("resp", reply.get("type"));
        return (Map<String, Object>) reply.get("data");
    }
}
