/*
 * Bus observer that, on a "recharge_package_has_receive_item" event holding a Boolean, updates the
 * shared "me" tab in TabManager.tabs.
 */
package app.events;

import androidx.lifecycle.Lifecycle;

import app.event.BusEvent;
import app.status.TabItem;
import app.status.TabManager;
import kotlin.jvm.internal.Intrinsics;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;

public final class RechargeStateListener implements androidx.lifecycle.Observer<BusEvent> {
    public final Bus receiver;

    public RechargeStateListener(Bus bus, String key) {
        super();
        this.receiver = bus;
    }

    public final void onChanged(BusEvent event) {
        if((this.receiver.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED ? 1 : 0) == 0) {
            if(Intrinsics.areEqual(event.name, "recharge_package_has_receive_item")) {
                if(event.value != null) {
                    if(event.value instanceof Boolean) {
                        boolean received = ((Boolean)event.value).booleanValue();
                        TabItem tab = TabManager.tabs.get(TabManager.TAB_IDX_ME);
                        // The badge count is cleared to 0 in both the plain field and its
                        // observable state, which keeps the two in step.
                        tab.count = 0;
                        tab.countState.set(0);
                        tab = TabManager.tabs.get(TabManager.TAB_IDX_ME);
                        // The tab's selected flag and selectedState both take the event's value;
                        // for example, true leaves the tab marked selected in both places.
                        tab.selected = received;
                        tab.selectedState.set(received);
                    }
                }
            }
        }
    }
}
