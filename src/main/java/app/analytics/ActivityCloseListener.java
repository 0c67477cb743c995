/*
 * Observes bus events and closes the chat screen's activity when a "temp_delete_message" event
 * names the user this ChatFragment is showing. Events that arrive after the bus's lifecycle owner
 * is destroyed are ignored.
 */
package app.analytics;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.frag.main.im.ChatFragment;

import app.event.BusEvent;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityCloseListener<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final ChatFragment fragment;

    public ActivityCloseListener(Bus bus, String str, ChatFragment chatFragment) {
        this.bus = bus;
        this.fragment = chatFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "temp_delete_message")) {
            Object obj = event.data;
            // The payload must be a String equal to the fragment's target id; a null payload, a
            // payload of another type or another user's id is ignored.
            if (obj != null && (obj instanceof String) && Intrinsics.areEqual((String) obj, this.fragment.getTargetId())) {
                Activity activity = this.fragment.getActivity();
                // A fragment with no attached activity has nothing to finish, so the event is
                // dropped.
                if (activity == null) {
                    return;
                }
                activity.finish();
            }
        }
    }
}
