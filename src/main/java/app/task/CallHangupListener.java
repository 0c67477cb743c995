/*
 * Handles the call sound for one session with one peer. Every call is allowed, and when the sound
 * is stopped with z false, the peer also gets a busy response for this session.
 */
package app.task;

import com.dradalio.app.call.CallMsgHelper;
import com.dradalio.app.call.CallSoundPlayer;
import com.dradalio.app.model.call.CallData;

import kotlin.Result;

import app.call.flow.CallSoundHandler;
import kotlin.coroutines.Continuation;

public final class CallHangupListener implements CallSoundHandler {
	public final String sessionId;
	public final String peerId;

	public CallHangupListener(String sessionId, String peerId) {
		this.sessionId = sessionId;
		this.peerId = peerId;
	}

	@Override
	public Object checkCallAllowed(CallData callData, Continuation<? super Boolean> continuation) {
		return Boolean.TRUE;
	}

	@Override
	public void stopCallSound(boolean z) {
		CallSoundPlayer.getInstance().stop();
		// When z is true, only the sound stops and no response is sent.
		if (!z) {
			CallMsgHelper.instance.sendCallResponse(sessionId, peerId, CallMsgHelper.CallStatusType.Busy, null);
		}
	}
}
