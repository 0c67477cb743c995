/*
 * Acts only while the bus's lifecycle owner is not destroyed, and only on a non-null
 * VideoMatchPushData payload. The payload is passed to the creator of the filter screen, which is
 * then started from the application context rather than from an activity.
 */
package app.task;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.model.alive.VideoMatchPushData;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.main.videomatch.AnchorFilterActivityCreator;

import java.util.Objects;

import app.event.BusEvent;
import app.util.AppUtils;

/**
 * Opens the anchor filter screen on a "video_match_result" bus event.
 */
public final class VideoMatchResultHandler implements Observer<BusEvent> {
	public final Bus bus;

	@Override
	public void onChanged(BusEvent busEvent) {
		if (bus.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
			return;
		}
		if (Objects.equals(busEvent.key, "video_match_result")) {
			Object payload = busEvent.data;
			if (payload != null && (payload instanceof VideoMatchPushData)) {
				AnchorFilterActivityCreator.create((VideoMatchPushData) payload).start(AppUtils.appContext);
			}
		}
	}

	/**
	 * The string argument is not kept. Unlike the other handlers, this one holds no activity.
	 */
	public VideoMatchResultHandler(Bus bus, String str) {
		this.bus = bus;
	}
}
