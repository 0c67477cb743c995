/*
 * Starts an incoming video call from the video-match screen when a matching bus event arrives.
 * onChanged ignores events once the bus's lifecycle owner is destroyed. It acts only on the
 * "video_match_incoming_call" key with a VideoCallMsg payload, and reads the caller's user id and
 * the session id from that payload.
 */
package app.task;

import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.model.im.CallContent;
import com.dradalio.app.model.im.VideoCallMsg;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivity;

import io.rong.imlib.model.UserInfo;

import java.util.Objects;

import app.event.BusEvent;
import app.log2.AppLogger;
import app.util3.StringConcat;

public final class IncomingCallHandler implements Observer<BusEvent> {
	public final VideoMatchActivity activity;
	public final Bus bus;

	@Override
	public void onChanged(BusEvent busEvent) {
		if (bus.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
			return;
		}
		if (Objects.equals(busEvent.key, "video_match_incoming_call")) {
			Object payload = busEvent.data;
			if (payload != null && (payload instanceof VideoCallMsg)) {
				VideoCallMsg videoCallMsg = (VideoCallMsg) payload;
				UserInfo userInfo = videoCallMsg.getUserInfo();
				String userId = userInfo != null ? userInfo.getUserId() : null;
				CallContent content = videoCallMsg.getContent();
				String sid = content != null ? content.getSid() : null;
				AppLogger.INSTANCE.backend.getLogger().i("VideoMatchActivity", StringConcat.concat("receive match call sid:", sid, " targetUid:", userId));
				// Both ids are required. If either is missing, the event is only logged and no
				// call starts.
				if (!(sid == null || userId == null)) {
					UserInfo userInfo2 = videoCallMsg.getUserInfo();
					Uri portraitUri = userInfo2 != null ? userInfo2.getPortraitUri() : null;
					String uri = portraitUri != null ? portraitUri.toString() : null;
					// A missing portrait becomes an empty string, so startVideoCall never receives
					// a null avatar.
					if (uri == null) {
						uri = "";
					}
					// This path passes the session id and true, with empty strings for the last
					// two arguments.
					activity.startVideoCall(userId, sid, uri, true, "", "");
				}
			}
		}
	}

	/**
	 * The string argument is not stored.
	 */
	public IncomingCallHandler(Bus bus, String str, VideoMatchActivity videoMatchActivity) {
		this.bus = bus;
		this.activity = videoMatchActivity;
	}
}
