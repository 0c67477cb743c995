/*
 * Queues received-gift animations on the call page. If the bus's lifecycle owner is not destroyed
 * and the event type is "call_page_gift_anim" with a ReceiveGiftEntity payload, the entity goes to
 * the small-animation helper and its gift info goes to the big-animation helper.
 */
package app.call.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.event.BusEvent;

import com.dradalio.app.model.call.CallGiftBigAnimHelper;
import com.dradalio.app.model.call.CallGiftSmallAnimDataHelper;
import com.dradalio.app.model.gift.ReceiveGiftEntity;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.call.CallActivity;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class GiftAnimObserver implements Observer<BusEvent>
{
	public final CallActivity activity;
	public final Bus bus;
	
	public GiftAnimObserver(Bus bus, String type, CallActivity activity) {
		this.bus = bus;
		this.activity = activity;
	}
	
	@Override
	public void onChanged(BusEvent busEvent) {
		if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
			return;
		}

		if (Intrinsics.areEqual(busEvent.type, "call_page_gift_anim")) {
			Object eventData = busEvent.data;
			if (eventData != null) {
				if (eventData instanceof ReceiveGiftEntity) {
					ReceiveGiftEntity giftEntity = (ReceiveGiftEntity) eventData;
					CallGiftSmallAnimDataHelper.INSTANCE.addAnim(giftEntity);
					// The helper gets the activity only through a WeakReference, so this call
					// keeps no strong reference to the call screen.
					CallGiftBigAnimHelper.INSTANCE.addGift(giftEntity.getGiftInfo(), new WeakReference<>(this.activity));
				}
			}
		}
	}
}
