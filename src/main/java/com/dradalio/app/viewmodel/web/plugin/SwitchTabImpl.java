/*
 * Handles the page's switchTab bridge call by routing to the main page at the tab index for the
 * requested name and then finishing the web activity.
 */
package com.dradalio.app.viewmodel.web.plugin;

import kotlin.collections.MapsKt;

import androidx.fragment.app.FragmentActivity;

import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody;

import kotlin.coroutines.Continuation;

import java.util.Map;

import app.upload2.RouterUtil;

public final class SwitchTabImpl implements NativeResponse {
    private final FragmentActivity activity;

    public SwitchTabImpl(final FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object body(Map<String, ? extends Object> params,
                       Continuation<? super JsResponseBody> $completion) {
        String tab = params == null ? null : (String) params.get("tab");
        if(tab != null) {
            // The indexes are match 1, reco 2 and mine 3, while im and any unknown name keep 0, so
            // "chat" opens the same index as "im".
            int step = 0;
            switch (tab) {
                case "match":
                    step = 1;
                    break;
                case "im":
                    break;
                case "reco":
                    step = 2;
                    break;
                case "mine":
                    step = 3;
                    break;
                default:
                    // Do nothing.
            }
            String url = "dradalio://www.dradalio.net?page=main&index=" + step;
            RouterUtil.INSTANCE.routeUrl(this.activity, url);
            // The activity is finished after routing, so the web screen closes even for an unknown
            // tab.
            this.activity.finish();
        } else {
            // A missing tab, or null params, returns status 20001 with an empty map and does not
            // navigate.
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
        return "switchTab";
    }

    public final FragmentActivity getActivity() {
        return this.activity;
    }
}
