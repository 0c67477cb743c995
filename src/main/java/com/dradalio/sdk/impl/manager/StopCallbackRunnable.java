package com.dradalio.sdk.impl.manager;

public final class StopCallbackRunnable
  implements Runnable
{
  public final int kind;
  public final StopRunnable runnable;
  public final Object arg;
  
  @Override
  public final void run()
  {
    // Kinds 0 and 1 report an error with code -1. StopRunnable passes 2, which reaches the default
    // branch and calls onStop.
    switch (this.kind)
    {
    case 0: 
      this.runnable.manager.onError(-1L, "innerStop error", this.arg);
      return;
    case 1: 
      this.runnable.manager.onError(-1L, "engine stop error", this.arg);
      return;
    default: 
      this.runnable.manager.onStop(this.arg);
      return;
    }
  }
  
  public StopCallbackRunnable(StopRunnable runnable, Object arg, int kind)
  {
    this.kind = kind;
    this.runnable = runnable;
    this.arg = arg;
  }
}
