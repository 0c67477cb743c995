/*
 * Gives an asynchronous renderer a pause-and-discard cycle driven by check. When the node cannot
 * move to PREPARED, check hands back a start task whose body, under lock, marks the node as
 * discarding, records whether the render thread was running, runs the onPrepare hook, cancels
 * pending actions and pauses the thread. While discarding is set, processBuffer releases incoming
 * samples instead of passing them on. onNewSegment ends the cycle, resuming the thread only if it
 * had been running and clearing both flags, and canPrepare resets the same state before starting
 * the render thread.
 */
package com.dradalio.core.engine.pipeline.renderer;

import media.pipeline.api.Checker;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.pipeline.api.ResultTask;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import app.task3.ParallelTask;
import media.timing.TimeValue;

public abstract class AsyncPinnedRenderer extends AsyncAbstractRenderer implements Checker {
    /**
     * Carries the time and result for one start pass; result stays false until run has finished
     * its locked section.
     */
    public static class StartBody implements ResultTask {
        public final TimeValue time = new TimeValue( 0L );
        public Boolean result = false;
        public AsyncPinnedRenderer owner;

        @Override
        public Object getResult ( ) {
            return result;
        }

        @Override
        public void run ( ) {
            // Holding owner.lock makes the flag change, hook call, cancel and pause one step with
            // respect to processBuffer and onNewSegment, which take the same lock.
            synchronized ( owner.lock ) {
                owner.discarding = true;
                // Sampled before pausing so onNewSegment knows whether to resume; a thread that
                // was already paused stays paused afterwards.
                owner.threadWasRunning = owner.renderThread.isRunning( );
                owner.onPrepare( time );
                owner.actionPool.cancelAll( );
                if ( owner.renderThread.isRunning( ) ) {
                    owner.renderThread.pause( );
                }
                result = true;
            }
        }

        public StartBody ( AsyncPinnedRenderer owner ) {
            this.owner = owner;
        }
    }

    /**
     * Wraps StartBody as a parallel task whose result is the body's result.
     */
    public static class StartAction extends ParallelTask.TaskBase<Boolean> {
        public final StartBody body;

        @Override
        public Boolean getResult ( ) {
            return body.result;
        }

        @Override
        public void run ( ) {
            // The latch is reached only after the body returns, so by then body.result has been
            // set to true.
            body.run( );
            latch.arrive( this );
        }

        private StartAction ( AsyncPinnedRenderer owner ) {
            body = new StartBody( owner );
        }
    }

    /**
     * Used while the node can still move to PREPARED: it only runs the onPrepare hook, without the
     * lock, the discarding flag or a pause, and its result is true.
     */
    public static class PrepareAction extends ParallelTask.TaskBase<Boolean> {
        public final TimeValue time = new TimeValue( 0L );
        public final AsyncPinnedRenderer owner;

        @Override
        public Boolean getResult ( ) {
            return true;
        }

        @Override
        public void run ( ) {
            owner.onPrepare( time );
            latch.arrive( this );
        }

        public PrepareAction ( AsyncPinnedRenderer owner ) {
            this.owner = owner;
        }
    }

    /**
     * Single instances reused by every check call; check overwrites their time before returning
     * them, so a second check before the task runs replaces the first time.
     */
    public final PrepareAction prepareAction;
    public final StartAction startAction;

    public final Object lock = new Object( );
    /**
     * Set by StartBody and cleared by onNewSegment and canPrepare; volatile because subclasses
     * also read it outside the lock.
     */
    public volatile boolean discarding = false;
    public volatile boolean threadWasRunning = false;

    public AsyncPinnedRenderer ( String nodeName ) {
        super( nodeName );

        prepareAction = new PrepareAction( this );
        startAction = new StartAction( this );
    }

    @Override
    public boolean onNewSegment ( TimeValue time ) {
        // The parent's handling runs first and outside the lock; its result is returned unchanged
        // after the resume step.
        boolean result = super.onNewSegment( time );
        synchronized ( lock ) {
            if ( threadWasRunning ) {
                renderThread.resume( );
            }
            discarding = false;
            threadWasRunning = false;
            return result;
        }
    }

    @Override
    public ParallelTask.TaskBase<Boolean> check ( TimeValue time ) {
        // Example: with time.nanos 5000 and the node able to reach PREPARED, prepareAction
        // receives 5000 and is returned; otherwise startAction's body receives 5000.
        if ( canTransitionTo( State.StateValue.STATE_PREPARED ) ) {
            prepareAction.time.nanos = time.nanos;
            return prepareAction;
        }

        startAction.body.time.nanos = time.nanos;
        return startAction;
    }

    @Override
    public boolean canPrepare ( ) {
        // Flags are cleared and pending actions dropped before the render thread starts, so the
        // first samples after preparing are not discarded.
        discarding = false;
        threadWasRunning = false;
        actionPool.clear( );
        timestamp.nanos = 0;
        renderThread.start( );
        return true;
    }

    /**
     * 暂停和清空 Pin 时调用
     */
    public boolean onPrepare ( TimeValue time ) {
        return true;
    }

    @Override
    public ResultCode processBuffer ( MediaSample sample ) {
        synchronized ( lock ) {
            // The flag is read under the lock so it cannot change mid-check against StartBody; the
            // dropped sample is released here and the drop is reported as SUCCESS, not as an
            // error.
            if ( discarding ) {
                sample.release( );
                return PipeLineErrorCode.SUCCESS;
            }
        }
        return super.processBuffer( sample );
    }
}
