package app.call.listener;

import com.dradalio.app.model.call.CallData;
import com.dradalio.app.ui.activity.call.CallWaitActivity;

import app.call.flow.CallSoundHandler;
import kotlin.coroutines.Continuation;

import kotlin.Result;

/**
 * Handler for the waiting screen that never blocks a call.
 */
public final class CallWaitListener implements CallSoundHandler
{
	@Override
	public Object checkCallAllowed(CallData data, Continuation<? super Boolean> continuation) {
		// Always allows the call, whatever the call data.
		return Boolean.TRUE;
	}
	
	@Override
	public void stopCallSound(boolean res) {
		// The result is ignored. The waiting flag is cleared on both success and failure.
		CallWaitActivity.waiting = false;
	}
}
