/*
 * Base for bridge handlers that depend on which process the activity runs in. handleMultiProcess
 * runs the given action directly in the main process. In any other process it does not run the
 * action and sends only this handler's name() to the main process through the CommonWebActivity's
 * mainService.
 */
package com.dradalio.app.viewmodel.web.plugin;

import androidx.fragment.app.FragmentActivity;

import com.dradalio.app.IFromWebToMainInterface;
import com.dradalio.app.sns.feature.js_bridge.interfaces.NativeResponse;
import com.dradalio.app.ui.activity.web.CommonWebActivity;

import app.util.AppUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Unit;

public abstract class MultiProcessNativeResponse implements NativeResponse {
    public static final Companion Companion = new Companion(null);

    private final FragmentActivity activity;

    public MultiProcessNativeResponse(FragmentActivity activity) {
        this.activity = activity;
    }

    public final void handleMultiProcess(Function0<Unit> action) {
        if (AppUtils.INSTANCE.isMainProcess(activity)) {
            action.invoke();
        } else {
            // outside the main process the request is forwarded through the web activity's service
            try {
                FragmentActivity hostActivity = this.activity;
                CommonWebActivity webActivity;
                // Any other activity type yields null here, and the request is then dropped
                // without error.
                if (hostActivity instanceof CommonWebActivity) {
                    webActivity = (CommonWebActivity) hostActivity;
                } else {
                    webActivity = null;
                }

                CommonWebActivity activity = webActivity;
                if (activity != null) {
                    IFromWebToMainInterface mainService = activity.mainService;
                    // A null mainService also drops the request silently.
                    if (mainService != null) {
                        // Only the handler name is sent, and the two other arguments are null, so
                        // no params travel with the request.
                        mainService.requestWithCallback(this.name(), null, null);
                    }
                }
            } catch (Exception e) {
                // Any exception while forwarding is printed and swallowed, so this branch never
                // throws to the caller.
                e.printStackTrace();
            }
        }

    }

    public final FragmentActivity getActivity() {
        return this.activity;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
