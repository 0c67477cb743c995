/*
 * Turns the peer's answer to a call, delivered on the app bus as a CallContent under key
 * call_response, into the end of the call. Only answers whose sid matches the activity's call are
 * handled. A rejected or busy status shows a toast with the peer's nickname, and an offline status
 * ends without one. Each of the three maps to its own CallFinishScene, and finishCall then runs
 * once with that scene.
 */
package app.call.listener;

import androidx.lifecycle.Lifecycle;

import app.call.livechat.CallViewModel;
import app.event.BusEvent;
import app.log2.AppLogger;
import app.util.PayUtilsKt;
import com.dradalio.app.R;
import com.dradalio.app.call.CallFinishScene;
import com.dradalio.app.call.CallMsgHelper;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.model.im.CallContent;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.call.CallActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CallResponseReceiver implements androidx.lifecycle.Observer<BusEvent> {
    public final CallActivity activity;
    public final Bus bus;

    public CallResponseReceiver(Bus bus, String type, CallActivity callActivity) {
        this.bus = bus;
        this.activity = callActivity;
    }

    @Override
    public final void onChanged(BusEvent busEvent) {
        CallFinishScene callFinishScene;
        Object data;
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(busEvent.key, "call_response") && (data = busEvent.data) != null && (data instanceof CallContent)) {
            CallContent callContent = (CallContent) data;
            // An answer for another session is ignored so it can't end the current call.
            if (Intrinsics.areEqual(callContent.getSid(), this.activity.getSid())) {
                AppLogger appLogger = AppLogger.INSTANCE;
                String message = "call_response, " + callContent.getStatus() + ", " + callContent;
                appLogger.info("VIDEO_MSG:CallActivity", message);
                String status = callContent.getStatus();
                if (Intrinsics.areEqual(status, CallMsgHelper.CallStatusType.Rejected.getType())) {
                    CallActivity callActivity = this.activity;
                    UserInfo opponentInfo = callActivity.viewModel.getPeerInfo().getValue();
                    // Peer info may not be loaded yet, and then null is passed as the format
                    // argument to the string resource.
                    String string = callActivity.getString(R.string.k4, new Object[]{opponentInfo != null ? opponentInfo.getNickname() : null});
                    PayUtilsKt.showToastDefaults(callActivity, string, null, null, null, 0, null, null, null, 254);
                    callFinishScene = CallFinishScene.RejectByOpp;
                } else if (Intrinsics.areEqual(status, CallMsgHelper.CallStatusType.Busy.getType())) {
                    CallActivity callActivity = this.activity;
                    UserInfo opponentInfo = callActivity.viewModel.getPeerInfo().getValue();
                    // Shows the same toast as the rejected branch; only the recorded finish scene
                    // differs.
                    String string = callActivity.getString(R.string.k4, new Object[]{opponentInfo != null ? opponentInfo.getNickname() : null});
                    PayUtilsKt.showToastDefaults(callActivity, string, null, null, null, 0, null, null, null, 254);
                    callFinishScene = CallFinishScene.Busy;
                } else if (Intrinsics.areEqual(status, CallMsgHelper.CallStatusType.Offline.getType())) {
                    // Offline ends the call without a toast, as the peer having left.
                    callFinishScene = CallFinishScene.OppLeave;
                } else {
                    // Any other status returns before finishCall, so the call keeps going.
                    return;
                }
                // Reached only from the three handled statuses, each having set callFinishScene.
                this.activity.viewModel.finishCall(callFinishScene, false);
            }
        }
    }
}
