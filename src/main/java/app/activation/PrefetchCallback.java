/*
 * Listens for the advertising ID and, once one arrives, launches a PrefetchJob coroutine for the
 * held InternalActivationImpl2. The ID value itself is not passed to the job, and the finish
 * notice is ignored.
 */
package app.activation;

import app.advertising.AdvertisingIdThread;
import coroutine.CoroutineLauncher;

public final class PrefetchCallback implements AdvertisingIdThread.Listener {
  public final InternalActivationImpl2 cache;

  public PrefetchCallback(InternalActivationImpl2 cache) {
    this.cache = cache;
  }

  @Override public void onGaid(String gaidAfterGet) {
    InternalActivationImpl2 cache = this.cache;
    CoroutineLauncher.launch(null, new PrefetchJob(cache, null));
  }

  @Override public void onFinished() {
  }
}
