/*
 * Forwards in-call public chat messages from the app bus to the call screen. An event passes only
 * while the bus owner is not destroyed, with key receive_call_push_message and a SelfConversation
 * payload. The conversation must then come from the call's target user and carry CallPublicChatMsg
 * content before the activity's onPublicChatMessage receives it.
 */
package app.call.listener;

import androidx.lifecycle.Lifecycle;

import app.event.BusEvent;
import app.log2.AppLogger;
import com.dradalio.app.model.im.CallPublicChatMsg;
import com.dradalio.app.model.im.SelfConversation;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.call.CallActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CallMessageReceiver implements androidx.lifecycle.Observer<BusEvent> {
    public final CallActivity activity;
    public final Bus bus;

    public CallMessageReceiver(Bus bus, String type, CallActivity callActivity) {
        this.bus = bus;
        this.activity = callActivity;
    }

    @Override
    public final void onChanged(BusEvent busEvent) {
        Object data;
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(busEvent.key, "receive_call_push_message") && (data = busEvent.data) != null && (data instanceof SelfConversation)) {
            SelfConversation self = (SelfConversation) data;
            // Messages from other users, null messages or other content types are dropped without
            // logging.
            if (Intrinsics.areEqual(self.getUserId(), this.activity.getTargetId()) && self.getMessage() != null && (self.getMessage().getContent() instanceof CallPublicChatMsg)) {
                String message = "receive msg success: " + self.getMessage() + " ,sid:" + this.activity.getSid();
                AppLogger.debug("CallActivity", message);
                this.activity.onPublicChatMessage(self.getMessage());
            }
        }
    }
}
