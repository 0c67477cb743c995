/*
 * Listens on the app bus for a call_end event whose string payload is a session id, and finishes
 * the call as hung up by the other side when that id matches this activity's call. Events are
 * skipped once the bus owner's lifecycle is destroyed, or when the key or payload type differs.
 */
package app.call.listener;

import androidx.lifecycle.Lifecycle;

import app.event.BusEvent;
import app.log2.AppLogger;
import com.dradalio.app.call.CallFinishScene;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.call.CallActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CallEndReceiver implements androidx.lifecycle.Observer<BusEvent> {
    public final CallActivity activity;
    public final Bus bus;

    public CallEndReceiver(Bus bus, String type, CallActivity callActivity) {
        this.bus = bus;
        this.activity = callActivity;
    }

    @Override
    public final void onChanged(BusEvent busEvent) {
        Object data;
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(busEvent.key, "call_end") && (data = busEvent.data) != null && (data instanceof String)) {
            String sid = (String) data;
            AppLogger appLogger = AppLogger.INSTANCE;
            String message = "call_end, " + sid;
            appLogger.info("VIDEO_MSG:CallActivity", message);
            // Every call_end is logged, but only a matching sid ends the call, so an end signal
            // for another session leaves this one running.
            if (Intrinsics.areEqual(sid, this.activity.getSid())) {
                this.activity.viewModel.finishCall(CallFinishScene.OppHangUp, false);
            }
        }
    }
}
