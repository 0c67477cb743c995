/*
 * Watches the message page's bus for the call-finish event and asks the page's view model to load
 * the video history again.
 */
package app.analytics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;

import app.event.BusEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * List-side handler for "video_call_finish": a finished call reloads the video history row.
 */
public final class VideoCallFinishHandler<T> implements Observer<BusEvent> {
    public final Bus bus;
    public final MessageFragment presenter;

    public VideoCallFinishHandler(Bus bus, String str, MessageFragment messageFragment) {
        this.bus = bus;
        this.presenter = messageFragment;
    }

    @Override
    public final void onChanged(BusEvent event) {
        // An event posted after the bus owner is destroyed, or one with any other name, is dropped
        // without a reload.
        if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && Intrinsics.areEqual(event.name, "video_call_finish")) {
            this.presenter.viewModel.getVideoHistory();
        }
    }
}
