/*
 * Passes a successful gift send on to the call screen's view model. If the bus's lifecycle owner
 * is not destroyed and a "call_page_gift_send_success" event carries a String, that string is
 * taken as the gift id.
 */
package app.call.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.call.livechat.CallViewModel;
import app.event.BusEvent;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.call.CallActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GiftSendSuccessObserver implements Observer<BusEvent>
{
	public final CallActivity callActivity;
	public final Bus bus;
	
	public GiftSendSuccessObserver(Bus bus, String type, CallActivity callActivity) {
		this.bus = bus;
		this.callActivity = callActivity;
	}
	
	@Override
	public void onChanged(BusEvent event) {
		if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
			return;
		}

		if (Intrinsics.areEqual(event.type, "call_page_gift_send_success")) {
			Object data = event.data;
			if (data != null) {
				if (data instanceof String) {
					String giftId = (String) data;
					CallViewModel viewModel = this.callActivity.viewModel;
					// The id is stored in sentGiftId before onGiftSendSuccess runs, so that
					// callback already sees the new value.
					viewModel.sentGiftId.setValue(giftId);
					viewModel.onGiftSendSuccess();
				}
			}
		}
	}
}
