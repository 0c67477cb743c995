/*
 * Delivers a SeekRunnable's result on the isolation thread by turning its integer kind into a
 * manager callback: onError with code -1 and a fixed message, or onRunning. arg is passed
 * unchanged to whichever callback runs.
 */
package com.dradalio.sdk.impl.manager;

public final class StartCallbackRunnable
  implements Runnable
{
  public final int kind;
  public final SeekRunnable runnable;
  public final Object arg;
  
  @Override
  public final void run()
  {
    // Kinds 0 to 2 report an error with code -1. Any other kind calls onRunning; SeekRunnable
    // passes 3 for success.
    switch (this.kind)
    {
    case 0: 
      this.runnable.manager.onError(-1L, "innerStart error", this.arg);
      return;
    case 1: 
      this.runnable.manager.onError(-1L, "engine seek error", this.arg);
      return;
    case 2: 
      this.runnable.manager.onError(-1L, "engine start error", this.arg);
      return;
    default: 
      this.runnable.manager.onRunning(this.arg);
      return;
    }
  }
  
  public StartCallbackRunnable(SeekRunnable runnable, Object arg, int kind)
  {
    this.kind = kind;
    this.runnable = runnable;
    this.arg = arg;
  }
}
