/*
 * Bus observer that, on an "upgrade_level" event holding an Integer, pushes the level onto the
 * view model's int stack and then shows the upgrade dialog.
 */
package app.events;

import androidx.lifecycle.Lifecycle;

import app.event.BusEvent;
import kotlin.jvm.internal.Intrinsics;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.main.MainActivity;

public final class UpgradeLevelListener implements androidx.lifecycle.Observer<BusEvent> {
    public final Bus receiver;
    public final MainActivity activity;

    public UpgradeLevelListener(Bus bus, String key, MainActivity activity) {
        super();
        this.activity = activity;
        this.receiver = bus;
    }

    public final void onChanged(BusEvent event) {
        // Events are ignored once the bus's lifecycle owner is DESTROYED.
        if((this.receiver.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED ? 1 : 0) == 0) {
            if(Intrinsics.areEqual(event.name, "upgrade_level")) {
                if(event.value != null) {
                    if(event.value instanceof Integer) {
                        int level = ((Number)event.value).intValue();
                        // The level is pushed before showUpgradeLevelDialog is called, so it is
                        // already on the stack when the dialog call runs.
                        this.activity.viewModel.getIntStack().push(level);
                        MainActivity.showUpgradeLevelDialog(this.activity);
                    }
                }
            }
        }
    }
}
