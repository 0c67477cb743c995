/*
 * Acts only while the bus's lifecycle owner is not destroyed and the payload is a
 * VideoMatchPushData with an anchor uid. It builds a client session id and reports a caller-make
 * event with the target uid, the scene and that id. It then starts the outgoing call with the
 * anchor's avatar and mid, each of which defaults to an empty string when missing. The session id
 * is built once and used for both the report and the call, so the two can be linked.
 */
package app.task;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.dradalio.app.call.CallMsgHelper;
import com.dradalio.app.model.alive.UserInfo;
import com.dradalio.app.model.alive.VideoMatchPushData;
import com.dradalio.app.sns.feature.frame.base.bus.Bus;
import com.dradalio.app.ui.activity.main.videomatch.VideoMatchActivity;

import java.util.Objects;

import kotlin.Pair;
import kotlin.random.Random;

import app.event.BusEvent;
import app.coroutine.util.CoroutineUtilsKt;
import kotlin.ranges.IntRange;
import app.storage2.ServerClock;
import app.upload2.EventReporter;

/**
 * Starts an outgoing call to the matched anchor on a "video_match_call" bus event.
 */
public final class VideoMatchCallHandler implements Observer<BusEvent> {
	public final VideoMatchActivity activity;
	public final Bus bus;

	@Override
	public void onChanged(BusEvent busEvent) {
		if (bus.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
			return;
		}
		if (Objects.equals(busEvent.key, "video_match_call")) {
			Object payload = busEvent.data;
			if (payload != null && (payload instanceof VideoMatchPushData)) {
				VideoMatchPushData videoMatchPushData = (VideoMatchPushData) payload;
				String anchorUid = videoMatchPushData.getAnchorUid();
				// Without an anchor uid, nothing is reported and no call starts.
				if (anchorUid != null) {
					// Integer division drops the milliseconds, e.g. 12345 ms becomes 12 seconds.
					long nowSeconds = System.currentTimeMillis() / 1000;
					// If getCurrent() returns a number, Java adds it to the seconds before the "_"
					// join; if it returns a string, the two are simply concatenated. The suffix
					// comes from IntRange(1, 100).
					String clientSessionId = ServerClock.INSTANCE.getCurrent() + nowSeconds + "_" + CoroutineUtilsKt.randomIntInRange(new IntRange(1, 100), Random.Default);
					// The MATCH scene is reported with the event.
					String scene = CallMsgHelper.VideoScene.MATCH.getScene();
					EventReporter.instance.reportPairs("developer_call_caller_make", new Pair[]{new Pair("target_uid", anchorUid), new Pair("scene", scene), new Pair("client_session_id", clientSessionId)}, Boolean.TRUE);
					VideoMatchActivity videoMatchActivity = activity;
					UserInfo userInfo = videoMatchPushData.getUserInfo();
					String avatar = userInfo != null ? userInfo.getAvatar() : null;
					if (avatar == null) {
						avatar = "";
					}
					String mid = videoMatchPushData.getMid();
					// The session-id argument is empty and the flag is false, unlike the
					// incoming-call handler, which passes a sid and true. The client session id
					// from the report goes last.
					videoMatchActivity.startVideoCall(anchorUid, "", avatar, false, mid == null ? "" : mid, clientSessionId);
				}
			}
		}
	}

	public VideoMatchCallHandler(Bus bus, String str, VideoMatchActivity videoMatchActivity) {
		this.bus = bus;
		this.activity = videoMatchActivity;
	}
}
