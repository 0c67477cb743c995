/*
 * Handles the call-start callbacks for the incoming-call screen. checkCallAllowed logs the call's
 * sid and always permits the call. stopCallSound stops the ringtone, records whether the call was
 * set up, then either closes the screen or lets the user answer again.
 */
package app.call.listener;

import com.dradalio.app.call.CallSoundPlayer;
import com.dradalio.app.model.call.CallData;
import com.dradalio.app.ui.activity.call.IncomingCallActivity;

import app.call.flow.CallSoundHandler;
import app.log2.AppLogger;
import kotlin.coroutines.Continuation;

import kotlin.Result;

public final class IncomingCallListener implements CallSoundHandler
{
	public final IncomingCallActivity activity;
	
	public IncomingCallListener(IncomingCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object checkCallAllowed(CallData callData, Continuation<? super Boolean> continuation) {
		AppLogger logger = AppLogger.INSTANCE;
		String message = "startCall startNetCall onGetCallData callData,sid:" + callData.getSid();
		logger.backend.logger().i("incallact", message);
		return Boolean.TRUE;
	}
	
	@Override
	public void stopCallSound(boolean isSuccess) {
		CallSoundPlayer.getInstance().stop();
		this.activity.callEstablished = isSuccess;
		AppLogger logger = AppLogger.INSTANCE;
		String message = "startCall startNetCall onResult isSuccess:" + isSuccess;
		logger.backend.logger().i("incallact", message);
		// On success the activity finishes. On failure it stays open and canAnswer is set to true,
		// which turns answering back on.
		if (isSuccess) {
			this.activity.finish();
		} else {
			this.activity.canAnswer = true;
		}
	}
}
