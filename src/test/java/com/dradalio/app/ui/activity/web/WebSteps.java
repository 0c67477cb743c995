package com.dradalio.app.ui.activity.web;

import static com.dradalio.app.ui.activity.main.me.MeSteps.idleFor;
import static com.dradalio.app.ui.activity.main.me.MeSteps.waitFor;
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

    private static int calls;

    /**
     * The page calls name with data (JSON) as JSBridge.call does: it asks the native side to fetch
     * its queue, which then holds that one request. Returns the body of the native side's answer
     * (the reply JSBridge._handleMessage is given), once it came.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> call(BridgeWebView view, String name, String data) {
        NativeBridge bridge = (NativeBridge) web(view).getJavascriptInterface("AndroidJSBridge");
        bridge.callNative();
        idleFor(0.1);
        assertEquals("javascript:JSBridge._fetchMessageQueue()", web(view).getLastEvaluatedJavascript());
        String id = "js_" + ++calls + "_" + name;
        String queue = "[{\"id\":\"" + id + "\",\"type\":\"req\",\"name\":\"" + name + "\",\"data\":" + data + "}]";
        // evaluateJavascript hands over the returned string JSON-encoded.
        web(view).getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(queue));
        String handle = "javascript:JSBridge._handleMessage('{\\\"id\\\":\\\"" + id + "\\\"";
        String script = waitFor("the answer to " + name, () -> loaded(view).startsWith(handle) ? loaded(view) : null);
        // The single-quoted JS literal the reply was written as.
        StringBuilder json = new StringBuilder();
        for (int i = "javascript:JSBridge._handleMessage('".length(); i < script.length() - 2; i++) {
            char c = script.charAt(i);
            json.append(c == '\\' ? script.charAt(++i) : c);
        }
        Map<String, Object> reply = new Gson().fromJson(json.toString(), Map.class);
        assertEquals("resp", reply.get("type"));
        return (Map<String, Object>) reply.get("data");
    }
}
