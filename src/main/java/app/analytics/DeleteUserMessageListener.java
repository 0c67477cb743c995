/*
 * Closes the chat activity when a "delete_user_message" bus event carries the id of the user this
 * ChatFragment shows. It follows ActivityCloseListener step for step, apart from the event name,
 * so either delete event ends the open chat.
 */
package app.analytics;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.im.ChatFragment;

import app.event.BusEvent;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteUserMessageListener<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final ChatFragment fragment;

    public DeleteUserMessageListener(Bus bus, String str, ChatFragment chatFragment) {
        this.bus = bus;
        this.fragment = chatFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "delete_user_message")) {
            Object obj = event.data;
            // A null payload, a non-String payload or another user's id leaves the chat open.
            if (obj != null && (obj instanceof String) && Intrinsics.areEqual((String) obj, this.fragment.getTargetId())) {
                Activity activity = this.fragment.getActivity();
                // Without an attached activity there is nothing to finish, so handling stops here.
                if (activity == null) {
                    return;
                }
                activity.finish();
            }
        }
    }
}
