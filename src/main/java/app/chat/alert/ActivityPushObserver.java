/*
 * Reacts to "im_push" bus events for one BasePushActivity by scheduling a gift alert for an
 * incoming conversation. It ignores an event when the bus owner is destroyed, the name differs, or
 * the data is not a Pair. A Pair naming another activity is logged and dropped. So is a
 * conversation shown on the call-end page, one with UnknownMessage content, or one sent by the
 * signed-in user. Accepted events launch GiftAlertBinder on the activity's lifecycle scope. The
 * launch is delayed so it lands at least the configured interval after lastActiveTime.
 */
package app.chat.alert;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import app.log2.AppLogger;
import app.storage2.AppConfig;
import app.storage2.UserSession;
import app.ui.support.CoroutineHelper;

import com.dradalio.app.model.im.SelfConversation;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UnknownMessage;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityPushObserver<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final BasePushActivity activity;

    @Override
    public void onChanged(BusEvent busEvent) {
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED || !Intrinsics.areEqual(busEvent.name, "im_push")) {
            return;
        }
        Object data = busEvent.data;
        if (data == null || !(data instanceof Pair)) {
            return;
        }
        Pair pair = (Pair) data;
        // The first element names the activity the event is meant for; comparing it with
        // activityName lets only that activity show the alert.
        if (!Intrinsics.areEqual(pair.getFirst(), this.activity.activityName)) {
            AppLogger.INSTANCE.warn(this.activity.activityName,
                    new StringBuilder("observeMsgReceive, topAc:").append((String) pair.getFirst())
                    .append(", this:").append(this.activity.activityName).toString());
            return;
        }
        SelfConversation selfConversation = (SelfConversation) pair.getSecond();
        if (!this.activity.isCallEndPage()) {
            Message message = selfConversation.getMessage();
            // A null message gives null content, which is not an UnknownMessage, so such a
            // conversation still passes this check.
            if (!((message != null ? message.getContent() : null) instanceof UnknownMessage)
                    && !Intrinsics.areEqual(selfConversation.getMsgSenderId(), UserSession.INSTANCE.getUserId())) {
                long elapsed = System.currentTimeMillis() - this.activity.lastActiveTime;
                long interval = AppConfig.INSTANCE.getAlertIntervalSeconds() * 1000;
                // The delay covers the rest of the interval: with a 5-second setting and 2000 ms
                // elapsed the alert waits 3000 ms, and at 7000 ms elapsed it runs at once.
                long delay = elapsed < interval ? interval - elapsed : 0L;
                CoroutineHelper.INSTANCE.launchWithDelay(LifecycleOwnerKt.getLifecycleScope(this.activity), delay, continuation -> {
                    new GiftAlertBinder(this.activity, selfConversation).bind();
                    return kotlin.Unit.INSTANCE;
                });
                return;
            }
        }
        AppLogger.INSTANCE.warn(this.activity.activityName,
                new StringBuilder("observeMsgReceive, isNotPush:").append(this.activity.isCallEndPage())
                .append(", type:").append(selfConversation.getConversationType()).append(", senderId:")
                .append(selfConversation.getMsgSenderId()).append(", userId:").append(UserSession.INSTANCE.getUserId()).toString());
    }

    public ActivityPushObserver(Bus bus, String eventName, BasePushActivity basePushActivity) {
        this.bus = bus;
        this.activity = basePushActivity;
    }
}
