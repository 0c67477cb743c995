/*
 * Bus observer that passes the String value of a "say_hi_success" event to the view model's
 * clearSayHi. Events after the bus's lifecycle owner is destroyed, events with other keys, and
 * non-string payloads are ignored.
 */
package app.foryou;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import kotlin.jvm.internal.Intrinsics;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;

public final class SayHiSuccessSubscriber implements Observer<BusEvent> {
    public final Bus bus;
    public final ForYouFragment presenter;

    public SayHiSuccessSubscriber(Bus $receiver, String key, ForYouFragment presenter) {
        this.bus = $receiver;
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(BusEvent busEvent) {
        if (bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(busEvent.key, "say_hi_success")) {
            Object value = busEvent.value;
            if (value != null && (value instanceof String)) {
                presenter.viewModel.clearSayHi((String) value);
            }
        }
    }
}
