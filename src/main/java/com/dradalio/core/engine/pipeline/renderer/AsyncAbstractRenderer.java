/*
 * Base class for renderers that take samples from one input pin and render them on their own
 * KtvThread. Each incoming sample is wrapped in a pooled RenderAction, stamped with the current
 * segment timestamp, and posted to that thread. There the subclass's renderBuffer runs. A failure
 * is reported to a caller only when the failed action is obtained from the pool again. Flush,
 * end-of-stream, new-segment and stop requests go through BlockingTask wrappers bound to the same
 * thread. The input pin asks the subclass for formats, connection approval and buffer sizing.
 */
package com.dradalio.core.engine.pipeline.renderer;

import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.action.CancellableActionPool;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;

import app.util.log.Logger;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.pipeline.api.ResultTask;
import app.engine.pipeline.ProcessingInputPin;
import app.task3.BlockingTask;
import media.timing.AudioTimeUtils;
import media.timing.TimeValue;
import media.timing.TraceLatch;
import app.pipeline.KtvThread;

import java.util.Vector;

public abstract class AsyncAbstractRenderer extends BaseRenderer {

    /**
     * Pool of RenderAction objects made by RenderActionCreator. processBuffer obtains from it,
     * flush and canStop cancel what it holds, and onStart clears it.
     */
    public final CancellableActionPool<ResultCode> actionPool =
            new CancellableActionPool<>(new RenderAction.RenderActionCreator(this));

    public final RendererInputPin inputPin = new RendererInputPin(this);
    /**
     * Each of these four wraps a task object that keeps its answer for getResult after run(). All
     * four are bound to renderThread in the constructor.
     */
    public final BlockingTask<Boolean, EndOfStreamAction> endOfStreamAction;
    public final BlockingTask<Boolean, FlushAction> flushAction;
    public final BlockingTask<Boolean, NewSegmentAction> newSegmentAction;
    public final BlockingTask<Boolean, StopAction> stopAction;
    /**
     * Segment timestamp that processBuffer copies into every RenderAction. NewSegmentAction writes
     * it, and onStart resets it to zero.
     */
    public final TimeValue timestamp = new TimeValue(0);

    public KtvThread renderThread;

    public AsyncAbstractRenderer(final String name) {
        super(name, 0);

        // The thread is named after the node and has to exist before the four BlockingTask fields
        // below, which are bound to it.
        renderThread = new KtvThread(this.nodeName);

        endOfStreamAction = new BlockingTask<>("EndOfStreamAction", renderThread, new EndOfStreamAction(this));
        flushAction = new BlockingTask<>("FlushAction", renderThread, new FlushAction(this));
        newSegmentAction = new BlockingTask<>("NewSegmentAction", renderThread, new NewSegmentAction(this));
        stopAction = new BlockingTask<>("StopAction", renderThread, new StopAction(this));

    }

    public boolean onFlush() {
        // Cancelling drops every queued RenderAction, and RenderAction.cancel releases its sample,
        // so flushed samples are never rendered.
        actionPool.cancelAll();
        return true;
    }

    public boolean onEndOfStream() {
        return true;
    }

    public boolean onNewSegment(TimeValue ts) {
        ((NewSegmentAction) newSegmentAction.innerTask.task).timestamp.nanos = ts.nanos;
        newSegmentAction.run();
        return newSegmentAction.getResult();
    }

    /**
     * 计算缓冲大小
     *
     * @param format 输入媒体格式
     * @return 输入针缓冲大小
     */
    public int computeBufferSize(final KTVMediaFormat format) {
        // Audio gets 50 ms worth of bytes for its format. Video gets three bytes per pixel, so
        // 1280 x 720 gives 2,764,800. Any other major format yields 0.
        int bufferSize = 0;
        if (format.majorFormat == KTVMediaFormat.MajorFormat.AUDIO) {
            bufferSize = AudioTimeUtils.durationToBytes(TimeValue.Delta.fromMillis(50L), format.audioFormat);
        } else if (format.majorFormat == KTVMediaFormat.MajorFormat.VIDEO) {
            bufferSize = format.videoFormat.width * format.videoFormat.height * 3;
        }
        return bufferSize;
    }


    public int getBufferCount(KTVMediaFormat format) {
        // Fixed at four buffers whatever the format; the pin reports this as its minimum.
        return 4;
    }

    @Override
    public int getPinCount() {
        return 1;
    }

    @Override
    public Pin getPin(final int index) {
        // Only index 0 exists; every other index, negative ones included, yields null.
        return index == 0 ? inputPin : null;
    }

    public abstract NodeConnectedResult onConnect(KTVMediaFormat mediaFormat);

    public abstract ResultCode renderBuffer(MediaSample mediaSample);

    public abstract Vector<KTVMediaFormat> getSupportedFormats();

    public boolean acceptConnection(KTVMediaFormat mediaFormat, boolean force) {
        return true;
    }

    public ResultCode processBuffer(MediaSample mediaSample) {

        RenderAction action = (RenderAction) actionPool.obtain();
        // A pooled action may still hold the result of an earlier renderBuffer call made with it
        // on the render thread. If that failed, the failure is returned now, the new sample is
        // released instead of rendered, and the action's result is reset so its next use starts
        // clean.
        ResultCode result = action.result;
        if (!result.isSuccess()) {
            action.result = PipeLineErrorCode.SUCCESS;
            mediaSample.release();

            actionPool.recycle(action);
            return result;
        }
        action.buffer = mediaSample;
        // The timestamp is copied by value, so a later new segment does not change samples already
        // queued.
        action.timestamp.nanos = timestamp.nanos;
        // SUCCESS is returned at once and rendering happens later on renderThread. This sample's
        // own outcome is seen only through a later reuse of the action.
        renderThread.postTask(action, renderThread.taskTiming);

        return PipeLineErrorCode.SUCCESS;
    }

    @Override
    public boolean onStart() {
        // Clearing the pool before the thread starts discards actions left over from a previous
        // run.
        actionPool.clear();

        // reset timestamp
        timestamp.nanos = 0L;

        renderThread.start();
        return true;
    }

    @Override
    public boolean onStop() {
        renderThread.stopThread();

        return true;
    }

    @Override
    public boolean canStop(final TraceLatch traceLatch) {
        // Queued renders are cancelled before the stop task, so they are not rendered during
        // shutdown.
        actionPool.cancelAll();

        // A paused thread is resumed so that the stop task bound to it can run.
        if (renderThread.isPaused()) {
            renderThread.resumeThread();
        }

        stopAction.run();
        boolean result = stopAction.getResult();
        // On a failed stop the latch is still arrived at, but false is returned and the base
        // class's canStop is skipped.
        if (!result) {
            traceLatch.arrive(this);
            return false;
        }

        super.canStop(traceLatch);
        return true;
    }


    /**
     * 输入管脚类
     */
    public static class RendererInputPin extends ProcessingInputPin {
        public final AsyncAbstractRenderer owner;

        public RendererInputPin(AsyncAbstractRenderer owner) {
            super(owner);
            this.owner = owner;
        }

        @Override
        public void setFormat(KTVMediaFormat fmt) {
            // Both fields hold the same format. currentFormat is the one passed to the owner by
            // the buffer count and size queries.
            currentFormat = fmt;
            format = fmt;
        }

        public KTVMediaFormat currentFormat;

        @Override
        public int getMinBuffers() {
            return owner.getBufferCount(currentFormat);
        }

        @Override
        public int getMaxBuffers() {
            // The pool reads this value through canAccept as the byte size of each buffer.
            return owner.computeBufferSize(currentFormat);
        }

        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            return owner.getSupportedFormats();
        }

        @Override
        public ResultCode doProcess(MediaSample buffer) {
            return owner.processBuffer(buffer);
        }

        @Override
        public boolean flush() {
            Logger.error(this.owner.nodeName, "receiveFlush");
            // Runs FlushAction, which calls onFlush and so cancels every queued render. The value
            // returned is what onFlush returned.
            owner.flushAction.run();
            return owner.flushAction.getResult();
        }

        @Override
        public NodeConnectedResult negotiate(final KTVMediaFormat mediaFormat) {
            return owner.onConnect(mediaFormat);
        }

        @Override
        public boolean endOfStream() {
            // EndOfStreamAction calls onEndOfStream, which returns true unless a subclass
            // overrides it.
            owner.endOfStreamAction.run();
            return owner.endOfStreamAction.getResult();
        }

        @Override
        public boolean tryConnect(boolean force, Pin.OutputPin listener) {
            // If the renderer rejects the format, a forced connect turns into a refusal, and the
            // returned value is the outcome of the base connect.
            if (!owner.acceptConnection(format, force)) {
                force = false;
            }

            return super.tryConnect(force, listener);
        }

        @Override
        public boolean newSegment(TimeValue ts) {
            return owner.onNewSegment(ts);
        }
    }

    /**
     * Pooled unit of render work. It holds one sample and its timestamp, and keeps the
     * renderBuffer result after running so processBuffer can check it on reuse.
     */
    public static class RenderAction extends CancellableActionPool.CancellableAction<ResultCode> {
        public MediaSample buffer;
        public final AsyncAbstractRenderer owner;
        public final TimeValue timestamp = new TimeValue(0);
        public ResultCode result = PipeLineErrorCode.SUCCESS;

        private RenderAction(AsyncAbstractRenderer owner) {
            this.owner = owner;
        }

        @Override
        public void cancel() {
            // Releasing here gives back the sample of a cancelled render. buffer stays null until
            // processBuffer assigns the next one.
            buffer.release();
            buffer = null;
        }

        @Override
        public void execute() {

            // The result is stored on the action, not returned. processBuffer inspects it when
            // this action is obtained again.
            result = owner.renderBuffer(buffer);
        }

        @Override
        public ResultCode getResult() {
            return result;
        }

        /**
         * Supplies the pool with fresh RenderAction instances tied to one renderer. Its
         * constructor is private, so only code inside AsyncAbstractRenderer can create one.
         */
        public static class RenderActionCreator implements CancellableActionPool.CancellableActionCreator<ResultCode> {
            private final AsyncAbstractRenderer mOwner;

            private RenderActionCreator(AsyncAbstractRenderer owner) {
                mOwner = owner;
            }

            @Override
            public CancellableActionPool.CancellableAction<ResultCode> create() {
                return new RenderAction(mOwner);
            }
        }
    }

    /**
     * This task and the ones below store their answer in result, which the BlockingTask reads
     * through getResult after run. In this task and the next two, result starts as true.
     */
    public static class FlushAction implements ResultTask<Boolean> {
        public final AsyncAbstractRenderer owner;
        public boolean result = true;

        public FlushAction(AsyncAbstractRenderer owner) {
            this.owner = owner;
        }


        @Override
        public Boolean getResult() {
            return result;
        }

        @Override
        public void run() {
            result = owner.onFlush();
        }
    }

    public static class EndOfStreamAction implements ResultTask<Boolean> {
        public final AsyncAbstractRenderer owner;
        public boolean result = true;

        public EndOfStreamAction(AsyncAbstractRenderer owner) {
            this.owner = owner;
        }


        @Override
        public Boolean getResult() {
            return result;
        }

        @Override
        public void run() {
            result = owner.onEndOfStream();
        }
    }

    public static class NewSegmentAction implements ResultTask<Boolean> {
        public final TimeValue timestamp = new TimeValue(0);
        public final AsyncAbstractRenderer owner;
        public boolean result = true;

        public NewSegmentAction(AsyncAbstractRenderer owner) {
            this.owner = owner;
        }


        @Override
        public Boolean getResult() {
            return result;
        }

        @Override
        public void run() {
            // Copies the timestamp that onNewSegment placed in this task into the renderer, and
            // always reports success.
            owner.timestamp.nanos = timestamp.nanos;
            result = true;
        }
    }

    public static class StopAction implements ResultTask<Boolean> {
        public final AsyncAbstractRenderer owner;
        /**
         * Starts false and becomes true only once run executes.
         */
        public boolean result;

        public StopAction(AsyncAbstractRenderer owner) {
            this.owner = owner;
        }


        @Override
        public Boolean getResult() {
            return result;
        }

        @Override
        public void run() {
            result = true;
        }
    }
}
