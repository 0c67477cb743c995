/*
 * Finishes a successful public chat send on the call page. A "call_public_message_send_success"
 * event carrying a Message is logged at debug level. Then the sending flag is cleared, the input
 * field is emptied and the message is handed to the activity.
 */
package app.call.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;
import app.log2.AppLogger;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.call.CallActivity;

import kotlin.jvm.internal.Intrinsics;

import io.rong.imlib.model.Message;

public final class PublicMessageSentObserver implements Observer<BusEvent>
{
	public final CallActivity callActivity;
	public final Bus bus;
	
	public PublicMessageSentObserver(Bus bus, String type, CallActivity callActivity) {
		this.bus = bus;
		this.callActivity = callActivity;
	}
	
	@Override
	public void onChanged(BusEvent event) {
		if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
			return;
		}

		if (Intrinsics.areEqual(event.type, "call_public_message_send_success")) {
			Object data = event.data;
			if (data != null && data instanceof Message) {
				Message message = (Message) data;
				AppLogger logger = AppLogger.INSTANCE;
				String logMessage = "send msg success: " + message;
				logger.backend.logger().d("CallActivity", logMessage);

				// Clearing sendingFlag here and in the error observer means both outcomes end the
				// sending state. The input text is emptied before the message is passed to
				// onPublicChatMessage.
				this.callActivity.viewModel.sendingFlag.setValue(Boolean.FALSE);
				this.callActivity.getInputEt().setText("");
				this.callActivity.onPublicChatMessage(message);
			}
		}
	}
}
