/*
 * Collects video frames after a start and delivers them downstream on its own deliver thread.
 * processFrame wraps each frame in a pooled DeliverPackageAction. While the segment is open,
 * actions are parked and counted until maxPending have arrived; the start latch is then released,
 * and onStarted later posts the parked actions in arrival order. Flush, end-of-stream and
 * new-segment run as blocking tasks on the same thread, so they are ordered with deliveries. The
 * Checker callback sets flushPending and cancels pooled actions, and the next new segment clears
 * it.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.action.CancellableActionPool;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import app.util.log.Logger;
import media.pipeline.api.Checker;
import media.pipeline.api.MediaSample;
import media.pipeline.api.PipelineState;
import media.pipeline.api.ResultCode;
import media.pipeline.api.ResultTask;
import app.pipeline.KtvThread;
import app.engine.pipeline.ProcessingInputPin;
import app.task3.ActionTask;
import app.task3.BlockingTask;
import app.task3.ParallelTask;
import media.timing.TimeValue;
import media.timing.TraceLatch;
import worker.WorkerPools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FrameBufferObjectCacheProcessor extends VideoTextureProcessor implements Checker, PipelineState.StateListener {

    /**
     * cancelAll is called on this pool in canStart, in canStop and in FlushCallback.
     */
    public final CancellableActionPool< Void > deliverPool = new CancellableActionPool<>(new DeliverMediaPackageActionCreator(this));
    /**
     * Set in canStart and arrived on once by processFrame, which then sets it to null.
     */
    public TraceLatch pendingCallback;
    /**
     * stopped makes processFrame release frames after canStop. flushPending does the same from a
     * flush check until the next receiveNewSegment.
     */
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final AtomicInteger frameCount = new AtomicInteger(0);
    public final AtomicBoolean flushPending = new AtomicBoolean(false);
    /**
     * True from canStart until maxPending frames have arrived.
     */
    public final AtomicBoolean segmentOpen = new AtomicBoolean(false);

    public final KtvThread deliverThread;
    /**
     * Equals headCount - 1. A headCount of 4 releases the latch on the third frame; a headCount of
     * 1 gives 0, so the first frame releases it.
     */
    public final int maxPending;
    public final BlockingTask< Boolean, FlushAction > flushTask;
    public final BlockingTask< Boolean, EndOfStreamAction > endOfStreamTask;
    public final BlockingTask< Boolean, NewSegmentAction > newSegmentTask;

    public final TimeValue lastTimestamp = new TimeValue(0L);
    public final FlushCallback flushCallback = new FlushCallback(this);
    /**
     * Holds the last result from the downstream feeder. Once it is not a success, processFrame
     * releases every new frame and returns this status.
     */
    public ResultCode status = PipeLineErrorCode.SUCCESS;

    public static class DeliverPackageAction extends CancellableActionPool.CancellableAction< Void > {
        public final FrameBufferObjectCacheProcessor owner;
        public MediaSample frame;

        public DeliverPackageAction(FrameBufferObjectCacheProcessor processor) {
            owner  = processor;
        }

        @Override
        public void cancel() {
            frame.release();
        }

        @Override
        public void execute() {
            // These checks run again on the deliver thread because state may change between
            // posting and running. A failed status, a pending flush, or
            // canTransitionTo(STATE_STOP) being true releases the frame instead of delivering it.
            if ( !owner.status.isSuccess() ) {
                frame.release();
                return;
            }
            if ( owner.flushPending.get() ) {
                frame.release();
                return;
            }

            if ( owner.canTransitionTo(State.StateValue.STATE_STOP) ) {
                frame.release();
                return;
            }
            // Storing the feeder's result means a single downstream failure stops all later frames
            // at processFrame.
            owner.status = ((ProcessingInputPin) owner.outputPin.connectedPin.getFeeder()).processInput(frame);
        }
        @Override
		public Void getResult() {
			return null;
		}
    }

    public static class StopSegmentAction extends ActionTask {
        /**
         * Carries the stop latch as its callback and is posted behind deliveries already queued on
         * the deliver thread.
         */
        public StopSegmentAction(FrameBufferObjectCacheProcessor processor, TraceLatch traceLatch) {
           callback = traceLatch;
        }
        @Override
        public void cancel() {
        }
        @Override
        public Object getResult() {
            return null;
        }
    }

    public static class DeliverMediaPackageActionCreator implements CancellableActionPool.CancellableActionCreator< Void > {
        private final FrameBufferObjectCacheProcessor mOwner;

        private DeliverMediaPackageActionCreator(final FrameBufferObjectCacheProcessor owner) {
            mOwner = owner;
        }

        @Override
        public CancellableActionPool.CancellableAction< Void > create() {
            return new DeliverPackageAction(mOwner);
        }

    }
    /**
     * Guards pendingPackages and the choice between parking and posting, so onStarted cannot drain
     * the list while processFrame decides.
     */
    public final Object lock = new Object();
    public final List<DeliverPackageAction> pendingPackages = new ArrayList<>();

    public FrameBufferObjectCacheProcessor(String name, int outputSurfaceWidth, int outputSurfaceHeight, int cacheSize, int headCount, WorkerPools workerPools) {
        super(name, outputSurfaceWidth, outputSurfaceHeight, cacheSize, workerPools);

        this.maxPending = headCount - 1;
        // The thread starts with the object and is stopped only in canRelease.
        this.deliverThread = new KtvThread(name + "_Deliver");
        this.deliverThread.start();
        // Each blocking task reuses one action object and runs it on the deliver thread.
        this.flushTask = new BlockingTask<>("FlushAction", this.deliverThread, new FlushAction(this));
        this.endOfStreamTask = new BlockingTask<>("EndOfStreamAction", this.deliverThread, new EndOfStreamAction(this));
        this.newSegmentTask = new BlockingTask<>("NewSegmentAction", this.deliverThread, new NewSegmentAction(this));
    }
	@Override
	public boolean receiveEndOfStream(int pinId) {
        Logger.info("FrameBufferObjectCacheProcessor","receiveEndOfStream");
        endOfStreamTask.run();
        // The result is read from the task after run returns.
        return endOfStreamTask.getResult();
	}

	@Override
	public boolean flush(int pinId) {
        flushTask.run();
        return flushTask.getResult();
	}

	@Override
	public boolean receiveNewSegment(int pinId, TimeValue start) {
        // Clearing the flag first lets frames that arrive after this point be delivered again.
        flushPending.set(false);
        // The start time is copied into the reused NewSegmentAction's timestamp before the task
        // runs.
        TimeValue timestamp = ((NewSegmentAction)newSegmentTask.innerTask.task).timestamp;
        timestamp.nanos = start.nanos;
        newSegmentTask.run();
        return newSegmentTask.getResult();
	}
    
    @Override
    public ResultCode processFrame(MediaSample frame) {
        if ( !status.isSuccess() ) {
            frame.release();
            return status;
        }
        if ( flushPending.get() || stopped.get() ) {
            frame.release();
            return PipeLineErrorCode.SUCCESS;
        }
        // lastTimestamp is written only for frames that pass the checks above.
        lastTimestamp.nanos = frame.getInfo().nanos;
        DeliverPackageAction action = (DeliverPackageAction) deliverPool.obtain();
        action.frame = frame;
        // While the segment is open, or earlier actions are still held, actions wait in
        // pendingPackages; onStarted posts them later in arrival order.
        synchronized (lock) {
            if ( segmentOpen.get() || !pendingPackages.isEmpty() ) {
                pendingPackages.add(action);
            } else {
                deliverThread.postTask(action, deliverThread.taskTiming);
            }
        }
        // While the segment is open, frames are held back until maxPending have arrived; then the start latch is released.
        boolean releaseLatch = false;
        // Example: with maxPending 3, frames 1 and 2 are parked and counted, and frame 3 is parked
        // and releases the latch.
        if ( segmentOpen.get() ) {
            frameCount.incrementAndGet();
            if ( frameCount.get() >= maxPending ) {
                releaseLatch = true;
            }
        }
        if ( releaseLatch ) {
            // The flag is cleared before arriving, so later frames are posted directly once onStarted
            // has drained the held ones. The latch
            // reference is then dropped so it is arrived on only once per start.
            segmentOpen.set(false);
            pendingCallback.arrive(this);
            pendingCallback = null;
        }
        return PipeLineErrorCode.SUCCESS;
    }
    
    @Override
    public void onStarted() {
        // Posting under the lock keeps arrival order. A frame that comes in meanwhile waits, and
        // frames go straight to the thread only once the list is empty.
        synchronized (lock) {
            Iterator<DeliverPackageAction> it = this.pendingPackages.iterator();
            while (it.hasNext()) {
                DeliverPackageAction action = it.next();
                deliverThread.postTask(action, deliverThread.taskTiming);
                it.remove();
            }
        }
    }
  
    @Override
     public ParallelTask.TaskBase<Boolean> check(TimeValue lastPack) {
        return flushCallback;
     }

    public static class FlushCallback extends ParallelTask.SimpleTask{
        public final FrameBufferObjectCacheProcessor processor;
        public Boolean resultValue = true;
        public FlushCallback(FrameBufferObjectCacheProcessor processor){
            this.processor = processor;
        }

        @Override
        public void execute() {
            // flushPending is set before cancelAll, so frames arriving during cancellation are
            // released by processFrame or by the action's own check.
            this.processor.flushPending.set(true);
            this.processor.deliverPool.cancelAll();
            resultValue = true;
        }
        @Override
        public Boolean getResult() {
            return resultValue;
        }
    }
    public static class FlushAction implements ResultTask<Boolean> {
        public Boolean res = false;
        public final FrameBufferObjectCacheProcessor owner;
        
        public FlushAction( FrameBufferObjectCacheProcessor owner ) {
            this.owner = owner;
        }
        @Override
        public Boolean getResult() {
             return res;
          }
        @Override
        public void run() {
            // Runs on the deliver thread, so it is ordered with delivery actions posted to that
            // thread.
            res = this.owner.outputPin.flush();
        }
    }
    public static class EndOfStreamAction implements ResultTask<Boolean> {
        public Boolean res = false;
        public final FrameBufferObjectCacheProcessor owner;

        public EndOfStreamAction( FrameBufferObjectCacheProcessor owner ) {
            this.owner = owner;
        }
        @Override
        public Boolean getResult() {
             return res;
          }
        @Override
        public void run() {
            Logger.info("FrameBufferObjectCacheProcessor","receiveEndOfStream really run");
            res = this.owner.outputPin.endOfStream();
        }
    }
    public static class NewSegmentAction implements ResultTask<Boolean> {
        public Boolean res = false;
        public final TimeValue timestamp = new TimeValue(0L);
        public final FrameBufferObjectCacheProcessor owner;

        public NewSegmentAction( FrameBufferObjectCacheProcessor owner ) {
            this.owner = owner;
        }
        @Override
        public Boolean getResult() {
             return res;
          }
        @Override
        public void run() {
            res = this.owner.outputPin.newSegment(timestamp);
        }
    }

    @Override
    public boolean canRelease() {
        // The deliver thread is stopped before the base release, and true is always returned.
        this.deliverThread.stopThread();
        super.canRelease();
        return true;
    }
    @Override
    public boolean canStart(TraceLatch traceLatch) {
        // Unlike the base canStart, this does not arrive on the latch; processFrame does once
        // maxPending frames have come. The counter reset makes each start collect afresh, and
        // cancelAll discards deliveries left from before.
        startPins();
        this.segmentOpen.set(true);
        this.stopped.set(false);
        this.pendingCallback = traceLatch;
        this.frameCount.set(0);
        deliverPool.cancelAll();
        return true;
    }
    @Override
    public boolean canStop(TraceLatch traceLatch) {
        // stopped is set first so processFrame releases frames at once. The stop latch travels on
        // the deliver thread inside StopSegmentAction instead of being arrived on here.
        this.stopped.set(true);
        stopPins();
        deliverPool.cancelAll();
        deliverThread.postTask(new StopSegmentAction(this, traceLatch), deliverThread.taskTiming);
        return true;
    }
   @Override
    public void onStopped() {
        
    }


}
