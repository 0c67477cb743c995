package com.dradalio.app.viewmodel.web.plugin;

import kotlin.collections.MapsKt;

import com.dradalio.app.model.task.Task;
import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody;

import kotlin.coroutines.Continuation;

import java.util.Map;

public final class GetBusinessDataImpl implements NativeResponse {
    private final Task task;

    public GetBusinessDataImpl(final Task task){
        this.task = task;
    }

    /**
     * Replies with the Task given at construction, so every call returns the same instance as it
     * stands at call time. A null task is replaced by MapsKt.emptyMap(). The status is always 200.
     */
    @Override
    public Object body(Map<String, ? extends Object> params,
                       Continuation<? super JsResponseBody> $completion) {
        Task dataBody = this.task;

        JsResponseBody responseBody = new JsResponseBody();
        responseBody.setStatus(200);
        responseBody.setMessage("");
        responseBody.setData(dataBody == null ? MapsKt.emptyMap() : dataBody);
        return responseBody;
    }

    @Override
    public String name() {
        return "getSignIn";
    }

    public final Task getTask() {
        return this.task;
    }
}
