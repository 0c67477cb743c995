/*
 * Passes lucky-draw result pushes to the call view model. If the bus's lifecycle owner is not
 * destroyed and a "push_luck_draw_result" event has non-null data, the payload is logged. A
 * LuckDrawResultLambda holding the payload and the view model is then launched in the view model's
 * scope.
 */
package app.call.listener;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.call.livechat.CallViewModel;
import app.call.livechat.LuckDrawResultLambda;
import app.coroutine.util.CoroutineUtilsKt;
import app.event.BusEvent;
import kotlinx.coroutines.Dispatchers;
import app.log2.AppLogger;
import app.util.StringFormat;

import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.call.CallActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LuckDrawResultObserver implements Observer<BusEvent>
{
	public final CallActivity activity;
	public final Bus bus;
	
	public LuckDrawResultObserver(Bus bus, String type, CallActivity activity) {
		this.bus = bus;
		this.activity = activity;
	}
	
	@Override
	public void onChanged(BusEvent busEvent) {
		if (this.bus.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
			return;
		}

		if (Intrinsics.areEqual(busEvent.type, "push_luck_draw_result")) {
			Object eventData = busEvent.data;
			// Any non-null payload type gets through. There is no instanceof check here, so the
			// lambda must interpret the data.
			if (eventData != null) {
				AppLogger logger = AppLogger.INSTANCE;
				String message = StringFormat.concat("push luck draw result, result:", eventData);
				logger.backend.logger().i("CallActivity", message);

				CallViewModel viewModel = this.activity.viewModel;
				// The result is handled on Dispatchers.getDefault(), not on the observer's thread.
				CoroutineUtilsKt.launchWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), null, new LuckDrawResultLambda(eventData, viewModel), 2, null);
			}
		}
	}
}
