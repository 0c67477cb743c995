package app.call.flow;

import androidx.annotation.NonNull;

import com.dradalio.app.model.call.CallData;

import kotlin.coroutines.Continuation;

public interface CallSoundHandler {
  void stopCallSound(boolean immediate);

  /**
   * A suspend function seen from Java: returns the answer, or COROUTINE_SUSPENDED and resumes the continuation.
   */
  Object checkCallAllowed(@NonNull CallData data,
      @NonNull Continuation<? super Boolean> continuation);
}
