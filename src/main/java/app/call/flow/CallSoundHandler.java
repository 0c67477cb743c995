package app.call.flow;

import androidx.annotation.NonNull;

import com.dradalio.app.model.call.CallData;

import kotlin.coroutines.Continuation;

public interface CallSoundHandler {
  void stopCallSound(boolean immediate);

  /**
   * Kotlin calls this as a suspend function: the answer is the Boolean returned, or, when the
   * method returns COROUTINE_SUSPENDED, the one given to the continuation later.
   */
  Object checkCallAllowed(@NonNull CallData data,
      @NonNull Continuation<? super Boolean> continuation);
}
