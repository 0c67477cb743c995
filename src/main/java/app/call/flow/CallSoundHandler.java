package app.call.flow;

import androidx.annotation.NonNull;

import com.dradalio.app.model.call.CallData;

import coroutine.context.Continuation2;

public interface CallSoundHandler {
  void stopCallSound(boolean immediate);

  /**
   * The answer comes through the continuation, not a return value.
   */
  void checkCallAllowed(@NonNull CallData data,
      @NonNull Continuation2<? super Boolean> continuation);
}
