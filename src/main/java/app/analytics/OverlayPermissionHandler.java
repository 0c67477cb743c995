package app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;

import app.event.BusEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * List-side handler for "overlay_permission": raises historyFlag, which asks the page for the
 * overlay permission dialog (shown now, or at the next resume).
 */
public final class OverlayPermissionHandler<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final MessageFragment presenter;

    public OverlayPermissionHandler(Bus bus, String str, MessageFragment messageFragment) {
        this.bus = bus;
        this.presenter = messageFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "overlay_permission")) {
            this.presenter.viewModel.getHistoryFlag().setValue(true);
        }
    }
}
