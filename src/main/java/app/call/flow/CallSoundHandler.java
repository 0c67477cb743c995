package app.call.flow;

import androidx.annotation.NonNull;

import com.dradalio.app.model.call.CallData;

import kotlin.coroutines.Continuation;

public interface CallSoundHandler {
  void stopCallSound(boolean immediate);

  /**
   * The answer comes through the continuation, not a return value.
   */
  void checkCallAllowed(@NonNull CallData data,
      @NonNull Continuation<? super Boolean> continuation);
}
