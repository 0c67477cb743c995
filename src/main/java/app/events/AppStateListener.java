/*
 * Bus observer that reacts to "app_state_change" events carrying a String by launching a
 * KeepAliveSuspend job, built from that string, in the scope of the activity's HomeViewModel.
 */
package app.events;

import androidx.lifecycle.Lifecycle;

import app.coroutine.util.CoroutineUtilsKt;
import app.event.BusEvent;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel2.HomeViewModel;
import app.viewmodel2.KeepAliveSuspend;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.main.MainActivity;

public final class AppStateListener implements androidx.lifecycle.Observer<BusEvent> {
    public final Bus receiver;
    public final MainActivity activity;

    public AppStateListener(Bus bus, String key, MainActivity activity) {
        super();
        this.activity = activity;
        this.receiver = bus;
    }

    public final void onChanged(BusEvent event) {
        // Events that arrive after the bus's lifecycle owner reaches DESTROYED are dropped, so no
        // job is started for a torn-down screen.
        if((this.receiver.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED ? 1 : 0) == 0) {
            if(Intrinsics.areEqual(event.name, "app_state_change")) {
                if(event.value != null) {
                    if(event.value instanceof String) {
                        String state = ((String)event.value);
                        HomeViewModel viewModel = this.activity.viewModel;
                        // The job is tied to viewModelScope, so it is cancelled together with the
                        // view model.
                        CoroutineUtilsKt.launchWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new KeepAliveSuspend(state), 3, null);
                    }
                }
            }
        }
    }
}
