/*
 * Bus observer that starts the fragment's violation marquee with the list carried by an
 * "init_violation_marqueeview" event, as long as the bus's lifecycle owner is not destroyed.
 */
package app.foryou;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.TypeIntrinsics;
import app.event.BusEvent;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.widgets.MarqueeView;

import java.util.List;

public final class MarqueeInitSubscriber implements Observer<BusEvent> {
    public final Bus bus;
    public final ForYouFragment presenter;

    public MarqueeInitSubscriber(Bus $receiver, String key, ForYouFragment presenter) {
        this.bus = $receiver;
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(BusEvent busEvent) {
        if (bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(busEvent.key, "init_violation_marqueeview")) {
            Object value = busEvent.value;
            // Only a list payload reaches the marquee, after conversion by CollectionsKt.toList; any
            // other payload is ignored.
            if (value != null && TypeIntrinsics.isMutableList(value)) {
                ForYouFragment fragment = presenter;
                // For lists of two or more items, toList makes a separate copy, so later changes
                // to the event's list don't reach the marquee.
                fragment.getViolationMarqueeView().startMarquee(CollectionsKt.toList((List) value));
            }
        }
    }
}
