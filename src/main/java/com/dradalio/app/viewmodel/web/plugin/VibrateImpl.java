/*
 * Handles the page's vibrate bridge call with a fixed 100 ms vibration, ignoring params and always
 * returning null.
 */
package com.dradalio.app.viewmodel.web.plugin;

import android.os.Build;
import android.os.VibrationEffect;

import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.sns.feature.js_bridge.model.JsResponseBody;

import kotlin.coroutines.Continuation;

import java.util.Map;

import app.log2.AppLogger;

import app.upload2.VibratorUtil;

public final class VibrateImpl implements NativeResponse {
    public VibrateImpl(){

    }

    @Override
    public Object body(Map<String, ? extends Object> params,
                       Continuation<? super JsResponseBody> $completion) {
        // A device without a vibrator only logs a warning and does not vibrate.
        if (!VibratorUtil.INSTANCE.getVibrator().hasVibrator()) {
            AppLogger.warn("VibrateHelper","has not Vibrator");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibratorUtil.INSTANCE.getVibrator().vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            VibratorUtil.INSTANCE.getVibrator().vibrate(100L);
        }
        return null;
    }

    @Override
    public String name() {
        return "vibrate";
    }
}
