/*
 * Closes the second account-verification activity when a "verify_submit_success" bus event
 * carrying a Boolean arrives while the bus's lifecycle owner is not destroyed.
 */
package app.verify;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import kotlin.jvm.internal.Intrinsics;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.verify.VerifyAccountSecondActivity;

public final class VerifySecondObserver implements Observer<BusEvent> {

    public final Bus bus;
    public final VerifyAccountSecondActivity activity;

    public VerifySecondObserver(Bus bus, String str, VerifyAccountSecondActivity verifyAccountSecondActivity) {
        this.bus = bus;
        this.activity = verifyAccountSecondActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(BusEvent busEvent) {
        Object data;
        // Events with another name, null data, or arriving after destruction are ignored.
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(busEvent.name, "verify_submit_success") && (data = busEvent.data) != null) {
            if (data instanceof Boolean) {
                ((Boolean) data).booleanValue();
                // The Boolean is read but its value is not checked, so true and false both finish
                // the activity.
                this.activity.finish();
            }
        }
    }
}
