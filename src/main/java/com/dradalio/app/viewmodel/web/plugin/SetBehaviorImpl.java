/*
 * Handles the page's setBehavior bridge call, where a numeric action decides what happens to the
 * hosting screen: 1 finishes the activity, 2 calls goBack2 on the BridgeWebView and 3 reloads its
 * inner WebView.
 */
package com.dradalio.app.viewmodel.web.plugin;

import kotlin.collections.MapsKt;

import androidx.fragment.app.FragmentActivity;

import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody;
import com.dradalio.app.sns.feature.js_bridge.web.BridgeWebView;

import kotlin.coroutines.Continuation;

import java.util.Map;

public final class SetBehaviorImpl implements NativeResponse {

    private final BridgeWebView webview;
    private final FragmentActivity activity;

    public SetBehaviorImpl(final BridgeWebView webview,
                           final FragmentActivity activity) {
        this.webview = webview;
        this.activity = activity;
    }

    @Override
    public Object body(Map<String, ? extends Object> params,
                         Continuation<? super JsResponseBody> $completion) {
        // The action must be a Double, so any other non-null type throws ClassCastException here,
        // and null params are treated like a missing action.
        Double action = params == null ? null : (Double) params.get("action");
        if(action != null) {
            // The value is truncated, so 2.9 acts as 2, and values such as 0 or 4 do nothing and
            // still return null.
            switch((int)action.doubleValue()) {
                case 1:
                    this.activity.finish();
                    break;
                case 2:
                    this.webview.goBack2();
                    break;
                case 3:
                    this.webview.getWebView().reload();
                    break;
                default:
                    // Do nothing.
            }
        } else {
            // Only a missing action gets a reply, with status 20001 and an empty map, while every
            // handled or unknown action returns null.
            JsResponseBody responseBody = new JsResponseBody();
            responseBody.setStatus(20001);
            responseBody.setMessage("");
            responseBody.setData(MapsKt.emptyMap());
            return responseBody;
        }
        return null;
    }

    @Override
    public String name() {
        return "setBehavior";
    }

    public final FragmentActivity getActivity() {
        return this.activity;
    }

    public final BridgeWebView getWebview() {
        return this.webview;
    }
}
