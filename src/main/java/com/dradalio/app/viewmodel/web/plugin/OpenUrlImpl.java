/*
 * Handles the page's openUrl bridge call by routing the url param through RouterUtil from the
 * stored activity.
 */
package com.dradalio.app.viewmodel.web.plugin;

import android.app.Activity;

import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody;

import kotlin.coroutines.Continuation;

import java.util.Map;

import app.upload2.RouterUtil;

public final class OpenUrlImpl implements NativeResponse {
    private final Activity activity;

    public OpenUrlImpl(final Activity activity){
        this.activity = activity;
    }

    @Override
    public Object body(Map<String, ? extends Object> params,
                       Continuation<? super JsResponseBody> $completion) {
        String url;
        // With no params nothing is routed and the call returns null.
        if(params == null) {
            return null;
        }

        url = (String) params.get("url");
        // A missing url is still routed, as an empty string, while a non-String value throws
        // ClassCastException at the cast above.
        if(url == null) {
            url = "";
        }

        RouterUtil.INSTANCE.routeUrl(this.activity, url);
        return null;
    }

    @Override
    public String name() {
        return "openUrl";
    }

    public final Activity getActivity() {
        return this.activity;
    }
}
