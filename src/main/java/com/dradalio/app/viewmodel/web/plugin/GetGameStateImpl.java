package com.dradalio.app.viewmodel.web.plugin;

import kotlin.collections.MapsKt;

import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody;

import kotlin.coroutines.Continuation;

import java.util.Map;

import turntable.game.TurntableGameViewModel;

public final class GetGameStateImpl implements NativeResponse {
    private final TurntableGameViewModel viewModel;

    public GetGameStateImpl(final TurntableGameViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override
    public Object body(Map<String, ? extends Object> params,
                       Continuation<? super JsResponseBody> $completion) {
        // resultData is read at call time. A page that asks before a result is set gets MapsKt.emptyMap()
        // rather than null. viewModel must be non-null because it is dereferenced unchecked.
        Object dataBody = this.viewModel.getResultData().getValue();

        JsResponseBody responseBody = new JsResponseBody();
        responseBody.setStatus(200);
        responseBody.setMessage("");
        responseBody.setData(dataBody == null ? MapsKt.emptyMap() : dataBody);
        return responseBody;
    }

    @Override
    public String name() {
        return "getLuckDrawState";
    }
}
