/*
 * Releases a manager's engine and reports the result to the isolation thread as a
 * ReleaseCallbackRunnable. Kind 1 means engine.release() returned false, and kind 2 means it
 * succeeded.
 */
package com.dradalio.sdk.impl.manager;

import com.dradalio.core.engine.pipeline.State;

public class ReleaseRunnable
  implements Runnable
{
  public final KTVAbstractManager manager;
  public final Object arg;
  
  public ReleaseRunnable(KTVAbstractManager manager, Object arg)
  {
    this.manager = manager;
    this.arg = arg;
  }
  
  @Override
  public void run()
  {
    // When this check is true, the run ends here and no callback is posted.
    if (this.manager.engine.canTransitionTo(State.StateValue.STATE_RELEASE)) {
      return;
    }
    if (!this.manager.engine.release())
    {
      this.manager.runOnIsolationThread(new ReleaseCallbackRunnable(this, this.arg, 1), true);
      return;
    }
    this.manager.runOnIsolationThread(new ReleaseCallbackRunnable(this, this.arg, 2), true);
  }
}
