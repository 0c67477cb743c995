package com.dradalio.sdk.impl.manager;

public final class ReleaseCallbackRunnable
  implements Runnable
{
  public final int kind;
  public final ReleaseRunnable runnable;
  public final Object arg;
  
  @Override
  public final void run()
  {
    // Kinds 0 and 1 report an error with code -1. ReleaseRunnable passes 2, which reaches the
    // default branch and calls onRelease.
    switch (this.kind)
    {
    case 0: 
      this.runnable.manager.onError(-1L, "innerRelease error", this.arg);
      return;
    case 1: 
      this.runnable.manager.onError(-1L, "engine release error", this.arg);
      return;
    default: 
      this.runnable.manager.onRelease(this.arg);
      return;
    }
  }
  
  public ReleaseCallbackRunnable(ReleaseRunnable runnable, Object arg, int kind)
  {
    this.kind = kind;
    this.runnable = runnable;
    this.arg = arg;
  }
}
