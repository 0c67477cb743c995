/*
 * Handles call sound for the call flow: stopCallSound hands off to the shared CallSoundPlayer
 * instance and stops it the same way whether or not immediate is set.
 */
package app.call.flow;

import androidx.annotation.NonNull;

import com.dradalio.app.call.CallSoundPlayer;
import com.dradalio.app.model.call.CallData;

import kotlin.coroutines.Continuation;

import kotlin.Result;

/**
 * 通话音频控制器
 */
public final class CallSoundController implements CallSoundHandler {
  /**
   * Answers true at once, so every call is allowed.
   */
  @Override public Object checkCallAllowed(@NonNull CallData data,
      @NonNull Continuation<? super Boolean> continuation) {
    return Boolean.TRUE;
  }

  @Override public void stopCallSound(boolean immediate) {
    CallSoundPlayer.getInstance().stop();
  }
}
