/*
 * Relays the page's luckDrawGameOver bridge call as a "luck_draw_game_over" event posted to
 * EventBus with ModuleMarker.INSTANCE.
 */
package com.dradalio.app.viewmodel.web.plugin;

import bus.ModuleMarker;

import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody;

import kotlin.coroutines.Continuation;

import app.event.EventBus;

import java.util.Map;

public final class LuckDrawGameOverImpl implements NativeResponse {
    public LuckDrawGameOverImpl(){}

    @Override
    public Object body(Map<String, ? extends Object> params,
                       Continuation<? super JsResponseBody> $completion) {
        // mask 2: the third argument takes its default value
        EventBus.post(ModuleMarker.INSTANCE, "luck_draw_game_over");
        // Params are ignored and null is returned in place of a JsResponseBody, so the page gets
        // no status or data back.
        return null;
    }

    @Override
    public String name() {
        return "luckDrawGameOver";
    }
}
