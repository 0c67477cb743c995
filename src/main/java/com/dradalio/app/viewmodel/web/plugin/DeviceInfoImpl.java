package com.dradalio.app.viewmodel.web.plugin;

import kotlin.collections.MapsKt;

import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody;

import kotlin.coroutines.Continuation;

import java.util.Map;

import app.params.ReportParams;

public final class DeviceInfoImpl implements NativeResponse {
    public DeviceInfoImpl(){
    }

    @Override
    public Object body(Map<String, ? extends Object> params,
                       Continuation<? super JsResponseBody> $completion) {
        // The report parameters are read on every call. When they are null, MapsKt.emptyMap() is sent instead,
        // so data is never null. The status is always 200.
        Object dataMap = ReportParams.INSTANCE.getParams();

        JsResponseBody responseBody = new JsResponseBody();
        responseBody.setStatus(200);
        responseBody.setMessage("");
        responseBody.setData(dataMap == null ? MapsKt.emptyMap() : dataMap);
        return responseBody;
    }

    @Override
    public String name() {
        return "getDeviceInfo";
    }
}
