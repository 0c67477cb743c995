/*
 * Acts only while the bus's lifecycle owner is not destroyed, and only when the payload is a
 * non-null String. That string fills the format argument of the toast message before the screen
 * closes.
 */
package app.task;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.R;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.main.videomatch.AnchorFilterActivity;

import java.util.Objects;

import app.event.BusEvent;
import app.util.PayUtilsKt;
import app.util.AppUtils;

/**
 * Shows a toast and closes the filter screen on a "result_expired" bus event.
 */
public final class ResultExpiredHandler implements Observer<BusEvent> {
	public final AnchorFilterActivity activity;
	public final Bus bus;

	@Override
	public void onChanged(BusEvent busEvent) {
		if (bus.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
			return;
		}
		if (Objects.equals(busEvent.key, "result_expired")) {
			Object payload = busEvent.data;
			// A null payload or one of any other type leaves the screen open and shows nothing.
			if (payload != null && (payload instanceof String)) {
				PayUtilsKt.showToastDefaults(activity, AppUtils.appContext.getString(R.string.yu, (String) payload), null, null, null, 0, null, null, null, 254);
				activity.finish();
			}
		}
	}

	/**
	 * The string argument is not kept. Only the bus and the activity are stored.
	 */
	public ResultExpiredHandler(Bus bus, String str, AnchorFilterActivity anchorFilterActivity) {
		this.bus = bus;
		this.activity = anchorFilterActivity;
	}
}
