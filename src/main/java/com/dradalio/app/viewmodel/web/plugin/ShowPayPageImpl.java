/*
 * Handles the page's showPayPage bridge call by starting the pay screen from PayActivityCreator
 * with the scene param, using the application context.
 */
package com.dradalio.app.viewmodel.web.plugin;

import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody;
import com.dradalio.app.ui.activity.pay.PayActivityCreator;

import app.util.AppUtils;

import kotlin.coroutines.Continuation;

import java.util.Map;

public final class ShowPayPageImpl implements NativeResponse {
    public ShowPayPageImpl() {
    }

    @Override
    public Object body(Map<String, ? extends Object> params,
                       Continuation<? super JsResponseBody> $completion) {
        Object rawScene;
        if (params != null) {
            rawScene = params.get("scene");
        } else {
            rawScene = null;
        }

        // A non-String scene, such as a number, is discarded instead of throwing, and like a
        // missing one it ends up as an empty scene, so the pay screen is started in every case.
        if (!(rawScene instanceof String)) {
            rawScene = null;
        }

        String scene = (String) rawScene;
        if (scene == null) {
            scene = "";
        }

        PayActivityCreator.create(scene).start(AppUtils.appContext);
        return null;
    }

    @Override
    public String name() {
        return "showPayPage";
    }
}
