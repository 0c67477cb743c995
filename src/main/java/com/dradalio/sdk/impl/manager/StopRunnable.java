/*
 * Stops a manager's engine by detaching it with a one-count TraceLatch and waiting on that latch.
 * It then calls onStopping and posts StopCallbackRunnable kind 2. If detachFrom returns false, it
 * posts kind 1 instead and skips onStopping.
 */
package com.dradalio.sdk.impl.manager;

import com.dradalio.core.engine.pipeline.State;
import media.timing.TraceLatch;

public class StopRunnable
  implements Runnable
{
  public final KTVAbstractManager manager;
  public final Object arg;
  
  public StopRunnable(KTVAbstractManager manager, Object arg)
  {
    this.manager = manager;
    this.arg = arg;
  }
  
  @Override
  public void run()
  {
    // When this check is true, the run ends here and no callback is posted.
    if (this.manager.engine.canTransitionTo(State.StateValue.STATE_STOP)) {
      return;
    }
    TraceLatch traceLatch = new TraceLatch("StopEngine", 1);
    if (!this.manager.engine.detachFrom(traceLatch))
    {
      this.manager.runOnIsolationThread(new StopCallbackRunnable(this, this.arg, 1), true);
      return;
    }
    try
    {
      // Blocks this thread until the latch counts down. On interrupt the stack trace is printed
      // and the stop goes on as if the wait had ended.
      traceLatch.latch.await();
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    // onStopping runs on this thread before the stop callback is queued, so a subclass's
    // completion work starts before onStop.
    this.manager.onStopping(this.arg);
    this.manager.runOnIsolationThread(new StopCallbackRunnable(this, this.arg, 2), true);
  }
}
