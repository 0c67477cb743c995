/*
 * On the call-wait screen, turns a START_CALL_NOW_FOR_ONLINE bus event carrying CallOnlineInfo
 * into an outgoing net call. The info is stored on the activity, its popup is dismissed and the
 * static waiting flag is set. NetCallHelper then starts the call with a StartCallData built from
 * the info's target, sid, avatar and fake video fields. The call is tagged as coming from IM with
 * the SendMessage show way, and a new CallWaitListener is attached.
 */
package app.call.listener;

import androidx.lifecycle.Lifecycle;

import app.call.flow.NetCallHelper;
import app.event.BusEvent;
import app.log2.AppLogger;
import com.dradalio.app.call.CallScene;
import com.dradalio.app.call.HotLowShowWay;
import com.dradalio.app.model.call.CallFrom;
import com.dradalio.app.model.call.CallOnlineInfo;
import com.dradalio.app.model.call.StartCallData;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.call.CallWaitActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StartCallReceiver implements androidx.lifecycle.Observer<BusEvent> {
    public final Bus bus;
    public final CallWaitActivity waitActivity;

    public StartCallReceiver(Bus bus, String type, CallWaitActivity callWaitActivity) {
        this.bus = bus;
        this.waitActivity = callWaitActivity;
    }

    @Override
    public final void onChanged(BusEvent busEvent) {
        Object data;
        // Events with other keys or payload types, or arriving once the bus owner is destroyed,
        // start nothing.
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(busEvent.key, "START_CALL_NOW_FOR_ONLINE") && (data = busEvent.data) != null && (data instanceof CallOnlineInfo)) {
            CallOnlineInfo onlineInfo = (CallOnlineInfo) data;
            String message = "receive call on call wait page,call info:" + onlineInfo;
            AppLogger.info("call_wait", message);
            CallWaitActivity callWaitActivity = this.waitActivity;
            callWaitActivity.setOnlineInfo(onlineInfo);
            callWaitActivity.dismissPopup();
            CallWaitActivity callWaitActivity2 = this.waitActivity;
            // waiting is static, so it is set for CallWaitActivity as a whole rather than this
            // instance, and before startNetCall runs.
            CallWaitActivity.waiting = true;
            // Without a fake video URL the call starts as a regular on-show call.
            NetCallHelper.INSTANCE.startNetCall(callWaitActivity2, new StartCallData(onlineInfo.getTargetUid(), onlineInfo.getFakeVideoUrl().length() == 0 ? CallScene.OnShow : CallScene.FakeVideo, onlineInfo.getSid(), onlineInfo.getAvatar(), true, "", "", "", "", "", onlineInfo.getFakeVideoUrl(), onlineInfo.getFakeVideoId(), ""), new CallWaitListener(), CallFrom.IM, HotLowShowWay.SendMessage, null);
        }
    }
}
