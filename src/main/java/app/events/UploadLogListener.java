/*
 * Bus observer that forwards the UploadLog carried by a "receive_upload_log_message" event to the
 * activity view model's uploadLog.
 */
package app.events;

import androidx.lifecycle.Lifecycle;

import app.event.BusEvent;
import kotlin.jvm.internal.Intrinsics;

import com.dradalio.app.model.im.UploadLog;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.main.MainActivity;

public final class UploadLogListener implements androidx.lifecycle.Observer<BusEvent> {
    public final Bus receiver;
    public final MainActivity activity;

    public UploadLogListener(Bus bus, String key, MainActivity activity) {
        super();
        this.activity = activity;
        this.receiver = bus;
    }

    public final void onChanged(BusEvent event) {
        // Events are ignored once the bus's lifecycle owner is DESTROYED.
        if((this.receiver.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED ? 1 : 0) == 0) {
            if(Intrinsics.areEqual(event.name, "receive_upload_log_message")) {
                if(event.value != null) {
                    // A null value, or a value of any other type, is dropped without notice, so
                    // uploadLog only ever receives a non-null UploadLog.
                    if(event.value instanceof UploadLog) {
                        this.activity.viewModel.uploadLog(((UploadLog)event.value));
                    }
                }
            }
        }
    }
}
