package app.activation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine PrefetchCallback launches once the advertising id is known: the did, sign-in and
 * install requests of WaitInstallTask for the given activation.
 */
public final class PrefetchJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
  public final InternalActivationImpl2 cache;

  public PrefetchJob(InternalActivationImpl2 cache, Continuation<? super Unit> completion) {
    this.cache = cache;
  }

  @Override public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
    return new WaitInstallTask(cache).run(continuation);
  }
}
