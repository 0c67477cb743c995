/*
 * Sends transcode progress and completion to the registered TranscodeListener objects. onProgress
 * turns the engine position and total into a ratio capped at 1. onStopping, called once the stop
 * step finishes, passes outputPath and the caller's user data to each listener's onComplete. Both
 * walk the listener list while holding transcodeListenerLock. PrepareTask bundles a
 * TranscodeConfig with the manager and user data.
 */
package com.dradalio.sdk.impl.manager;

import holders.TaskHolder;
import listeners.TranscodeListener;
import app.util.log.Logger;
import app.transcode.options.TranscodeConfig;
import app.session.TrackEntry;
import media.timing.TimeValue;

import java.util.ArrayList;

public class TranscodeManager
  extends KTVAbstractManager
  implements TaskHolder
{
  public TrackEntry graph;
  public final ArrayList<TranscodeListener> transcodeListeners = new ArrayList<>();
  /**
   * Guards the listener list while onProgress and onStopping walk it.
   */
  public final Object transcodeListenerLock = new Object();
  public String outputPath;
  
  /**
   * Keeps the manager typed as TranscodeManager, together with the config, while also passing both
   * manager and userData to ManagerTask.
   */
  public static class PrepareTask
    extends KTVAbstractManager.ManagerTask
  {
    public final TranscodeConfig config;
    public final TranscodeManager manager;
    
    public PrepareTask(TranscodeManager manager, TranscodeConfig config, Object userData)
    {
      super(manager, userData);
      this.manager = manager;
      this.config = config;
    }
  }
  
  public TranscodeManager(String rootPath)
  {
    super("TranscodeManager", rootPath);
  }
  
  @Override
  public void onProgress(TimeValue position, TimeValue.Delta total)
  {
    // The ratio is position in microseconds over total nanos integer-divided by 1000. For example,
    // 5,000,000 µs over 10,000,000,000 ns gives 5,000,000 / 10,000,000 = 0.5. A total under 1000
    // ns makes the divisor 0, which gives Infinity, or NaN when the position is also 0.
    float ratio = (float)((double)position.toMicros() / (total.nanos / 1000L));
    // Only the upper bound is clamped, so Infinity becomes 1.0 while negative values and NaN pass
    // through.
    if (ratio > 1.0F) {
      ratio = 1.0F;
    }
    // Listener callbacks run while transcodeListenerLock is held, so a slow listener delays anything else waiting
    // on that lock.
    synchronized (this.transcodeListenerLock)
    {
      int i = 0;
      while (i < this.transcodeListeners.size())
      {
        this.transcodeListeners.get(i).onProgress(ratio);
        i += 1;
      }
      return;
    }
  }
  
  @Override
  public void onStopping(Object userData)
  {
    // The listener count is read before the lock is taken, so it can differ from the number
    // actually notified.
    StringBuilder builder = new StringBuilder("onComplete(): listeners = ");
    builder.append(this.transcodeListeners.size());
    Logger.info(this.tag, builder.toString());
    synchronized (this.transcodeListenerLock)
    {
      int i = 0;
      while (i < this.transcodeListeners.size())
      {
        this.transcodeListeners.get(i).onComplete(this.outputPath, userData);
        i += 1;
      }
      return;
    }
  }
}
