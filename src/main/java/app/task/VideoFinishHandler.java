/*
 * Decides what the video-match screen does after a call ends. On a "video_call_finish" event with
 * a CallFinishScene payload, and while the bus's owner is not destroyed, it checks whether the
 * user can pay for another match. If so it rejoins matching; otherwise it opens the payment screen
 * and closes the match screen.
 */
package app.task;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.call.CallFinishScene;
import com.dradalio.app.model.UserInfo;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivity;
import com.dradalio.app.utils.PayScene;

import java.util.Objects;

import app.event.BusEvent;
import app.util.PayActivityStarterKt;
import app.storage2.AppConfig;
import app.storage2.UserSession;
import app.log2.AppLogger;

public final class VideoFinishHandler implements Observer<BusEvent> {
	public final VideoMatchActivity activity;
	public final Bus bus;

	@Override
	public void onChanged(BusEvent busEvent) {
		if (bus.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
			return;
		}
		if (Objects.equals(busEvent.key, "video_call_finish")) {
			Object payload = busEvent.data;
			if (payload != null && (payload instanceof CallFinishScene)) {
				CallFinishScene callFinishScene = (CallFinishScene) payload;
				UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
				String coin;
				// The coin balance is read as a string from the session's user. No user or no coin
				// value counts as 0, and a non-numeric string throws NumberFormatException.
				int parseInt = userInfo != null && (coin = userInfo.getCoin()) != null ? Integer.parseInt(coin) : 0;
				// Privileged users skip the coin check. Otherwise, with a cost of 20, a balance of
				// "30" rejoins and "10" goes to payment.
				if (UserSession.INSTANCE.isPrivileged() || parseInt >= AppConfig.INSTANCE.getMatchCoinCost()) {
					AppLogger.INSTANCE.backend.getLogger().i("VideoMatchActivity", "video finish, video match join");
					activity.viewModel.joinMatch();
					// Returning here stops the payment branch from also running.
					return;
				}
				AppLogger.INSTANCE.backend.getLogger().i("VideoMatchActivity", "video finish, coin is no enough");
				PayActivityStarterKt.startPayActivity(activity, PayScene.QuickVideoCallEndNoMoney);
				activity.finish();
			}
		}
	}

	public VideoFinishHandler(Bus bus, String str, VideoMatchActivity videoMatchActivity) {
		this.bus = bus;
		this.activity = videoMatchActivity;
	}
}
