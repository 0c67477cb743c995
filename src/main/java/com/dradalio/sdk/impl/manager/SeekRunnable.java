package com.dradalio.sdk.impl.manager;

import android.support.v4.media.StringBuilderHelper;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.controllers.KTVEngine;
import media.pipeline.api.Checker;
import app.util.log.Logger;
import app.task3.ParallelTask;
import app.pipeline.KtvThread;
import media.timing.TimeValue;
import media.timing.TraceLatch;

import java.util.Arrays;

/**
 * Seeks the engine to the manager's start time, runs every checker, then attaches the engine.
 * Failures and success are posted to the isolation thread as StartCallbackRunnable.
 */
public class SeekRunnable
  implements Runnable
{
  public final KTVAbstractManager manager;
  public final Object arg;
  
  public SeekRunnable(KTVAbstractManager paramKTVAbstractManager, Object paramObject)
  {
    this.manager = paramKTVAbstractManager;
    this.arg = paramObject;
  }
  
  @Override
  public void run()
  {
    if (this.manager.engine.canTransitionTo(State.StateValue.STATE_RUNNING)) {
      return;
    }
    int j = 0;
    KTVEngine localKTVEngine = this.manager.engine;
    TimeValue localTimeValue = this.manager.startTime;
    StringBuilder localStringBuilder = StringBuilderHelper.newBuilder("seek, timestamp:");
    localStringBuilder.append(localTimeValue.toMillis());
    Logger.info(localKTVEngine.tag, localStringBuilder.toString());
    // Seeking is refused in any of these four states.
    State.StateValue[] localArrayOfStateValue = new State.StateValue[4];
    localArrayOfStateValue[0] = State.StateValue.STATE_NONE;
    localArrayOfStateValue[1] = State.StateValue.STATE_STOP;
    localArrayOfStateValue[2] = State.StateValue.STATE_RELEASE;
    localArrayOfStateValue[3] = State.StateValue.STATE_ERROR;
    if (localKTVEngine.isInStates(Arrays.asList(localArrayOfStateValue)))
    {
      localKTVEngine.throwStateError();
      throw new NullPointerException();
    }
    // The task group is reused, so tasks left from an earlier seek are cleared before the checkers
    // are added again.
    localKTVEngine.taskGroup.tasks.clear();
    int i = 0;
    while (i < localKTVEngine.checkers.size())
    {
      ParallelTask localParallelTask = localKTVEngine.taskGroup;
      Checker localChecker = (Checker)localKTVEngine.checkers.get(i);
      // Every checker is given the same seek time.
      ParallelTask.TaskBase<Boolean> localTaskBase = localChecker.check(localTimeValue);
      localParallelTask.tasks.add(localTaskBase);
      i += 1;
    }
    localKTVEngine.taskGroup.run();
    // A missing result counts as success.
    if ((localKTVEngine.taskGroup.result == null) || (((Boolean)localKTVEngine.taskGroup.result).booleanValue()))
    {
      KTVEngine.OnProgressListenerDelegate localDelegate = localKTVEngine.progressDelegate;
      KTVEngine.OnProgressListenerDelegate.OnResetTimestampRunnable localRunnable = localDelegate.runnableFactory.create();
      // The reset runnable's time is set to zero before it is posted, so the engine timestamp
      // restarts at 0.
      TimeValue localResetTime = localRunnable.time;
      localResetTime.nanos = 0L;
      KtvThread localKtvThread = localDelegate.owner.thread;
      localKtvThread.postTask(localRunnable, localKtvThread.taskTiming);
      // The reset is queued before onSeek is called.
      localKTVEngine.progressDelegate.onSeek(localTimeValue);
      j = 1;
    }
    // j stays 0 only when the checker group returned false.
    if (j == 0)
    {
      this.manager.runOnIsolationThread(new StartCallbackRunnable(this, this.arg, 1), true);
      return;
    }
    // A latch with count 1. It is not awaited here, unlike in StopRunnable.
    TraceLatch localTraceLatch = new TraceLatch("KTVManager", 1);
    if (!localKTVEngine.attachTo(localTraceLatch))
    {
      this.manager.runOnIsolationThread(new StartCallbackRunnable(this, this.arg, 2), true);
      return;
    }
    // Kind 3 reaches the default branch, which calls onRunning.
    this.manager.runOnIsolationThread(new StartCallbackRunnable(this, this.arg, 3), true);
  }
}
