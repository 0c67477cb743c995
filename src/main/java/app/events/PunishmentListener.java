/*
 * Bus observer that turns a "receive_punishment_message" event holding an IM Message into a
 * warning dialog. It digs the punishment description out of the message's notice, pushes it on the
 * view model's key stack and asks MainActivity to show the dialog.
 */
package app.events;

import androidx.lifecycle.Lifecycle;

import app.event.BusEvent;
import kotlin.jvm.internal.Intrinsics;

import com.dradalio.app.model.violation.Notice;
import com.dradalio.app.model.violation.NoticeMsg;
import com.dradalio.app.model.violation.Punishment;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.main.MainActivity;

import io.rong.imlib.model.Message;

public final class PunishmentListener implements androidx.lifecycle.Observer<BusEvent> {
    public final Bus receiver;
    public final MainActivity activity;

    public PunishmentListener(Bus bus, String key, MainActivity activity) {
        super();
        this.activity = activity;
        this.receiver = bus;
    }

    public final void onChanged(BusEvent event) {
        // Nothing is done once the bus's lifecycle owner is DESTROYED.
        if((this.receiver.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED ? 1 : 0) == 0) {
            if(Intrinsics.areEqual(event.name, "receive_punishment_message")) {
                if(event.value != null) {
                    if(event.value instanceof Message) {
                        // The message content is expected to be a NoticeMsg, and its inner Notice
                        // may be null.
                        Notice notice = (((NoticeMsg)((Message)event.value).getContent())).getContent();
                        // Any missing link in the chain notice, punishment, description ends the
                        // handler silently, with no push and no dialog.
                        if(notice == null) {
                            return;
                        }

                        Punishment punishment = notice.getPunishment();
                        if(punishment == null) {
                            return;
                        }

                        String desc = punishment.getDesc();
                        if(desc == null) {
                            return;
                        }

                        this.activity.viewModel.getKeyStack().push(desc);
                        MainActivity.showWarningDialog(this.activity);
                    }
                }
            }
        }
    }
}
