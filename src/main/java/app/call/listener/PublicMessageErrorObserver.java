/*
 * Handles a failed public chat send on the call page. For a "call_public_message_send_error" event
 * whose data is a String, it clears the view model's sending flag and shows that string as a
 * toast. Nothing runs once the bus's lifecycle owner is destroyed.
 */
package app.call.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.call.livechat.CallViewModel;
import app.event.BusEvent;
import app.util.PayUtilsKt;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.call.CallActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PublicMessageErrorObserver implements Observer<BusEvent>
{
	public final CallActivity callActivity;
	public final Bus bus;
	
	public PublicMessageErrorObserver(Bus bus, String type, CallActivity callActivity) {
		this.bus = bus;
		this.callActivity = callActivity;
	}
	
	@Override
	public void onChanged(BusEvent event) {
		if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
			return;
		}

		if (Intrinsics.areEqual(event.type, "call_public_message_send_error")) {
			Object data = event.data;
			if (data != null && data instanceof String) {
				String errorMessage = (String) data;
				CallViewModel viewModel = this.callActivity.viewModel;
				// Setting sendingFlag to false ends the in-progress state, the same way the
				// success observer does.
				viewModel.sendingFlag.setValue(Boolean.FALSE);
				PayUtilsKt.showToastDefaults(this.callActivity, errorMessage, null, null, null, 0, null, null, null, 254);
			}
		}
	}
}
