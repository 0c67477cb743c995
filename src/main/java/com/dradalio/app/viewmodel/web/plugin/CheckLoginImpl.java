/*
 * Answers the page's checkLoginStatus bridge call with the login state read from UserSession at
 * the moment of the call.
 */
package com.dradalio.app.viewmodel.web.plugin;

import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody;

import kotlin.coroutines.Continuation;

import java.util.HashMap;
import java.util.Map;

import app.storage2.UserSession;

public final class CheckLoginImpl implements NativeResponse {
    public CheckLoginImpl(){
    }

    @Override
    public Object body(Map<String, ? extends Object> params,
                       Continuation<? super JsResponseBody> $completion) {
        Map<String, Object> dataMap = new HashMap<>();
        // Sent as 1 or 0 rather than a boolean, so a logged-in user gets data {"is_login": 1}.
        int loginStatus = UserSession.INSTANCE.isLogin() ? 1 : 0;
        dataMap.put("is_login", loginStatus);

        JsResponseBody responseBody = new JsResponseBody();
        // Params are ignored and the status is always 200, and the reply is built without
        // suspending, so $completion is never used.
        responseBody.setStatus(200);
        responseBody.setMessage("");
        responseBody.setData(dataMap);
        return responseBody;
    }

    @Override
    public String name() {
        return "checkLoginStatus";
    }
}
