/*
 * Incoming-call callbacks that always permit the call. On stopCallSound they stop the ringtone and
 * store the outcome in callEstablished.
 */
package app.call.listener;

import com.dradalio.app.call.CallSoundPlayer;
import com.dradalio.app.model.call.CallData;
import com.dradalio.app.ui.activity.call.IncomingCallActivity;

import app.call.flow.CallSoundHandler;
import kotlin.coroutines.Continuation;

import kotlin.Result;

public final class IncomingHangupListener implements CallSoundHandler
{
	public final IncomingCallActivity activity;
	
	public IncomingHangupListener(IncomingCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object checkCallAllowed(CallData callData, Continuation<? super Boolean> continuation) {
		return Boolean.TRUE;
	}
	
	@Override
	public void stopCallSound(boolean isSuccess) {
		CallSoundPlayer.getInstance().stop();
		IncomingCallActivity activity = this.activity;
		activity.callEstablished = isSuccess;
		// A failure leaves canAnswer untouched and the activity open. Only success finishes the
		// activity.
		if (isSuccess) {
			activity.finish();
		}
	}
}
