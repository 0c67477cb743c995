/*
 * Handles a pay_suc bus event while the bus owner is not destroyed. If the event carries a
 * PayArrive with a non-null coin value, it stores that string as the call's coin balance and then
 * calls startCallTick.
 */
package app.call.listener;

import androidx.lifecycle.Lifecycle;

import app.event.BusEvent;
import com.dradalio.app.model.alive.PayArrive;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.call.CallActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PayArrivedReceiver implements androidx.lifecycle.Observer<BusEvent> {
    public final CallActivity activity;
    public final Bus bus;

    public PayArrivedReceiver(Bus bus, String type, CallActivity callActivity) {
        this.bus = bus;
        this.activity = callActivity;
    }

    @Override
    public final void onChanged(BusEvent busEvent) {
        Object data;
        String coin;
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(busEvent.key, "pay_suc") && (data = busEvent.data) != null && (data instanceof PayArrive) && (coin = ((PayArrive) data).getCoin()) != null) {
            // A null coin skips both steps, so startCallTick runs only together with a balance
            // update.
            this.activity.viewModel.getCoinBalance().setValue(coin);
            this.activity.viewModel.startCallTick();
        }
    }
}
