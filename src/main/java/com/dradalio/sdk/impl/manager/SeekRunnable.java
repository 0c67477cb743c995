/*
 * Seeks the engine to the manager's start time and then starts it. The result goes to the
 * isolation thread as a StartCallbackRunnable: kind 1 for a failed seek, kind 2 for a failed
 * attach, kind 3 for success. The seek runs every engine checker as one ParallelTask. On success
 * it resets the progress timestamp to zero on the owner's thread and notifies the progress
 * delegate before starting.
 */
package com.dradalio.sdk.impl.manager;

import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.controllers.KTVEngine;
import media.pipeline.api.Checker;
import app.util.log.Logger;
import app.task3.ParallelTask;
import app.pipeline.KtvThread;
import media.timing.TimeValue;
import media.timing.TraceLatch;

import java.util.Arrays;

public class SeekRunnable
  implements Runnable
{
  public final KTVAbstractManager manager;
  public final Object arg;
  
  public SeekRunnable(KTVAbstractManager manager, Object arg)
  {
    this.manager = manager;
    this.arg = arg;
  }
  
  @Override
  public void run()
  {
    if (this.manager.engine.canTransitionTo(State.StateValue.STATE_RUNNING)) {
      return;
    }
    // j records the seek result: it stays 0 on failure and becomes 1 on success.
    int j = 0;
    KTVEngine engine = this.manager.engine;
    // The seek position comes from manager.startTime, not from arg; arg is only passed on to the
    // callback.
    TimeValue startTime = this.manager.startTime;
    StringBuilder builder = new StringBuilder("seek, timestamp:");
    builder.append(startTime.toMillis());
    Logger.info(engine.tag, builder.toString());
    // States in which a seek is refused: NONE, STOP, RELEASE and ERROR.
    State.StateValue[] refusedStates = new State.StateValue[4];
    refusedStates[0] = State.StateValue.STATE_NONE;
    refusedStates[1] = State.StateValue.STATE_STOP;
    refusedStates[2] = State.StateValue.STATE_RELEASE;
    refusedStates[3] = State.StateValue.STATE_ERROR;
    // In any refused state, throwStateError is called and the run ends with an exception, so no
    // callback is posted.
    if (engine.isInStates(Arrays.asList(refusedStates)))
    {
      engine.throwStateError();
      throw new NullPointerException();
    }
    // Tasks from an earlier seek are cleared first, so the group holds one task per checker, in
    // checker order.
    engine.taskGroup.tasks.clear();
    int i = 0;
    while (i < engine.checkers.size())
    {
      ParallelTask taskGroup = engine.taskGroup;
      Checker checker = engine.checkers.get(i);
      // Each checker gets the same start time and returns a Boolean task that the group runs
      // together with the others.
      ParallelTask.TaskBase<Boolean> task = checker.check(startTime);
      taskGroup.tasks.add(task);
      i += 1;
    }
    engine.taskGroup.run();
    // A missing result counts as success.
    if ((engine.taskGroup.result == null) || (engine.taskGroup.result.booleanValue()))
    {
      // The reset runnable's time is set to zero and posted to the owner's thread with that
      // thread's taskTiming. After that, onSeek gets the real start time.
      KTVEngine.OnProgressListenerDelegate delegate = engine.progressDelegate;
      KTVEngine.OnProgressListenerDelegate.OnResetTimestampRunnable resetRunnable = delegate.runnableFactory.create();
      TimeValue resetTime = resetRunnable.time;
      resetTime.nanos = 0L;
      KtvThread thread = delegate.owner.thread;
      thread.postTask(resetRunnable, thread.taskTiming);
      engine.progressDelegate.onSeek(startTime);
      j = 1;
    }
    // Only a seek result of false reaches this branch, which posts kind 1 ("engine seek error")
    // without trying to start.
    if (j == 0)
    {
      this.manager.runOnIsolationThread(new StartCallbackRunnable(this, this.arg, 1), true);
      return;
    }
    // A one-count latch is handed to attachTo. A false return posts kind 2 ("engine start error").
    TraceLatch traceLatch = new TraceLatch("KTVManager", 1);
    if (!engine.attachTo(traceLatch))
    {
      this.manager.runOnIsolationThread(new StartCallbackRunnable(this, this.arg, 2), true);
      return;
    }
    // Kind 3 reaches the default branch, which calls onRunning.
    this.manager.runOnIsolationThread(new StartCallbackRunnable(this, this.arg, 3), true);
  }
}
