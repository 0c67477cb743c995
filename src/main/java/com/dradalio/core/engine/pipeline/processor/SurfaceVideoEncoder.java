/*
 * Connects a surface-fed video branch of the pipeline to an "video/avc" encoder core. Frames
 * arrive on the surface-window pin, get their sample timestamp as EGL presentation time and are
 * posted to the encoder's input surface. Buffers handed to submitBuffer are copied into samples
 * from the H.264 pin's pool and pushed to the connected pin. Each encoder operation is wrapped in
 * a task, posted to the core's tracer thread and awaited, so lifecycle calls block until the core
 * has acted; canStop is the exception and reports through its latch. The lifecycle order is
 * canPrepare (resets state, configures and obtains the input surface), canStart, canStop,
 * canRelease.
 */
package com.dradalio.core.engine.pipeline.processor;

import android.media.MediaFormat;
import android.opengl.EGLExt;
import android.view.Surface;

import egl.WindowSurface;

import engine.pipeline.allocator.AbstractMediaAllocator;
import engine.pipeline.allocator.DefaultMediaAllocator;
import media.pipeline.api.Checker;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.pipeline.api.ResultTask;
import media.pipeline.api.SamplePool;
import app.pipeline.ThreadTask;
import encoder.EncoderConfig;
import context.MediaContext;
import buffer.SurfaceBufferInfo;
import app.media.encoder.AsyncSurfaceEncoder;
import app.media.encoder.EncoderHost;
import egl.EglState;
import app.engine.pipeline.ProcessingInputPin;
import app.registry.ComponentRegistry;
import app.task3.BlockingTask;
import app.task3.ParallelTask;
import app.pipeline.KtvThread;
import media.timing.TimeValue;
import media.timing.TraceLatch;
import app.util.PayUtilsKt;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.media.base.MediaPackageType;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Vector;

public class SurfaceVideoEncoder extends BaseProcessor implements EncoderHost, Checker {
    public final VideoInputPin inputPin = new VideoInputPin(this, 0);
    public final VideoOutputPin outputPin = new VideoOutputPin(this, 0);
    public final AsyncSurfaceEncoder encoderCore = new AsyncSurfaceEncoder(this);
    public final MediaContext mediaContext = new MediaContext();
    /**
     * Direct-buffer copies of output received before receiveNewSegment; submitBuffer drains them
     * in arrival order and canPrepare clears them.
     */
    public final ArrayList<PendingBuffer> pendingBuffers = new ArrayList<>();
    /**
     * Start time of the current segment in nanoseconds; each queued buffer's own timestamp is
     * added to it on replay.
     */
    public final TimeValue pendingTimestamp = new TimeValue(0L);
    public final EncoderConfig config;
    /**
     * Set by receiveNewSegment and cleared by canPrepare; volatile so a write made on one thread
     * is seen by a submitBuffer call on another.
     */
    public volatile boolean outputReady = false;
    /**
     * Surface obtained from the configured encoder. The input allocator reads it on every fetch.
     * receiveEndOfStream clears it, and canStop clears it through SurfaceSetTask on the pin thread
     * and waits until it is null.
     */
    public volatile Surface inputSurface;
    public volatile boolean encoderStarted = false;
    /**
     * Result of the latest encodeBuffer call. Once it fails, submitBuffer drops all output and
     * doProcess returns it, until canPrepare resets it to SUCCESS.
     */
    public ResultCode lastResult;

    public SurfaceVideoEncoder(String instanceName, EncoderConfig configuration) {
        super(instanceName);
        this.config = configuration;
    }

    /**
     * The surface-window pin is listed as the output pin and the H.264 pin as the input pin,
     * matching the base types each one extends.
     */
    @Override
    public Vector<BaseProcessor.OutputPin> getOutputPins() {
        Vector<BaseProcessor.OutputPin> inPins = new Vector<>();
        inPins.add(this.inputPin);
        return inPins;
    }

    @Override
    public Vector<BaseProcessor.InputPin> getInputPins() {
        Vector<BaseProcessor.InputPin> outPins = new Vector<>();
        outPins.add(this.outputPin);
        return outPins;
    }

    @Override
    public boolean receiveEndOfStream(int inPinIndex) {
        // Cleared first, so samples fetched from the input pool from here on carry a null surface.
        this.inputSurface = null;
        AsyncSurfaceEncoder asyncSurfaceEncoder = this.encoderCore;
        Objects.requireNonNull(asyncSurfaceEncoder);
        AsyncSurfaceEncoder.EndOfStreamTask task = new AsyncSurfaceEncoder.EndOfStreamTask(asyncSurfaceEncoder);
        KtvThread thread = asyncSurfaceEncoder.tracer;
        thread.postTask(task, thread.taskTiming);
        // The caller blocks until the end-of-stream task has run on the encoder thread, and that
        // task's result is returned.
        task.await();
        return task.endOfStreamResult;
    }

    @Override
    public boolean flush(int inPinIndex) {
        if (!super.flush(inPinIndex)) {
            return false;
        }
        // With encoderStarted false there is nothing to drain, so the successful base flush
        // stands.
        if (!this.encoderStarted) {
            return true;
        }
        AsyncSurfaceEncoder asyncSurfaceEncoder = this.encoderCore;
        Objects.requireNonNull(asyncSurfaceEncoder);
        AsyncSurfaceEncoder.EncoderTask flushTask = new AsyncSurfaceEncoder.FlushTask(asyncSurfaceEncoder);
        KtvThread thread = asyncSurfaceEncoder.tracer;
        thread.postTask(flushTask, thread.taskTiming);
        flushTask.await();
        // waitUntilFinished is called only after the flush task completes, and the restart is
        // posted only after it returns.
        asyncSurfaceEncoder.tracer.waitUntilFinished();
        // The encoder is restarted after the flush, and the result is whether that restart
        // succeeded.
        AsyncSurfaceEncoder.StartTask task = new AsyncSurfaceEncoder.StartTask(asyncSurfaceEncoder);
        KtvThread startThread = asyncSurfaceEncoder.tracer;
        startThread.postTask(task, startThread.taskTiming);
        task.await();
        return task.started;
    }

    @Override
    public boolean receiveNewSegment(int inPinIndex, TimeValue startTimestamp) {
        // Written before the volatile outputReady, so a submitBuffer call that sees outputReady
        // true also sees this start time when replaying the queue.
        this.pendingTimestamp.nanos = startTimestamp.nanos;
        this.outputReady = true;
        AsyncSurfaceEncoder asyncSurfaceEncoder = this.encoderCore;
        Objects.requireNonNull(asyncSurfaceEncoder);
        AsyncSurfaceEncoder.FrameTask task = new AsyncSurfaceEncoder.FrameTask(asyncSurfaceEncoder, startTimestamp);
        KtvThread thread = asyncSurfaceEncoder.tracer;
        thread.postTask(task, thread.taskTiming);
        task.await();
        return task.drained;
    }

    /**
     * Owned copy of one encoder output buffer held until the first segment; keyFrame stores the
     * isEnd flag passed with it, and that flag is replayed as isEnd.
     */
    public static class PendingBuffer {
        public ByteBuffer buffer;
        public MediaPackageType mediaType;
        public final TimeValue timestamp = new TimeValue(0L);
        public boolean keyFrame = false;
    }

    public final ResultCode encodeBuffer(ByteBuffer buf, MediaPackageType type, int offset, int length, TimeValue thisTimestamp, boolean isEnd) {
        SamplePool outPool = this.outputPin.allocator;
        // get(-1) may return null. While the pool is running that is an allocation error; once it
        // has stopped, the buffer is dropped and SUCCESS is returned.
        MediaSample sample = outPool.get(-1);
        if (sample == null) {
            return outPool.isRunning() ? EncoderError.MEDIA_PACKAGE_NOT_ALLOCATED : PipeLineErrorCode.SUCCESS;
        }
        // Limits buf to the slice from offset to offset+length so put copies exactly length bytes;
        // put throws BufferOverflowException if the sample buffer has less room than that.
        buf.position(offset);
        buf.limit(offset + length);
        sample.getBuffer().rewind();
        sample.getBuffer().put(buf);
        sample.setInfo(thisTimestamp);
        // The payload length is recorded through setIndex.
        sample.setIndex(length);
        sample.setPackageType(type);
        sample.setCompatibility(this.mediaContext);
        // Pushed to the connected pin on the calling thread; a failed result returns before any
        // end-of-stream is signalled.
        ResultCode result = ((ProcessingInputPin) this.outputPin.connectedPin).processInput(sample);
        if (!result.isSuccess()) {
            return result;
        }
        if (isEnd) {
            this.outputPin.endOfStream();
        }
        return result;
    }

    public void submitBuffer(ByteBuffer buf, MediaPackageType type, int offset, int length, TimeValue thisTimestamp, boolean isEnd) {
        // After any failed encodeBuffer, every later buffer is dropped, queued ones included,
        // until canPrepare resets lastResult.
        if (!this.lastResult.isSuccess()) {
            return;
        }
        // Until the first segment arrives, copies are queued and later replayed relative to its start time
        if (!this.outputReady) {
            PendingBuffer info = new PendingBuffer();
            // Sized to exactly length bytes, so its capacity later serves as the replay length
            // with offset 0.
            info.buffer = ByteBuffer.allocateDirect(length);
            buf.rewind();
            buf.position(offset);
            buf.limit(length + offset);
            info.buffer.rewind();
            info.buffer.put(buf);
            info.timestamp.nanos = thisTimestamp.nanos;
            info.keyFrame = isEnd;
            info.mediaType = type;
            this.pendingBuffers.add(info);
            return;
        }
        // Queued buffers are sent ahead of the current one so output keeps arrival order. Example:
        // a segment start of 1,000,000 ns and a queued timestamp of 33,000 ns give a replay time
        // of 1,033,000 ns, while the current buffer keeps its own timestamp.
        if (!this.pendingBuffers.isEmpty()) {
            TimeValue timestamp = new TimeValue(0L);
            do {
                timestamp.nanos = this.pendingTimestamp.nanos;
                PendingBuffer pendingBuffer = this.pendingBuffers.remove(0);
                timestamp.addTime(pendingBuffer.timestamp);
                // Each replay overwrites lastResult. The loop and the call after it run regardless
                // of intermediate results, and the last encodeBuffer result is the one kept.
                this.lastResult = encodeBuffer(pendingBuffer.buffer, pendingBuffer.mediaType, 0, pendingBuffer.buffer.capacity(), timestamp, pendingBuffer.keyFrame);
            } while (!this.pendingBuffers.isEmpty());
        }
        this.lastResult = encodeBuffer(buf, type, offset, length, thisTimestamp, isEnd);
    }

    @Override
    public boolean canPrepare() {
        // Resets per-session state, so a repeated prepare starts with an empty queue, no segment
        // and a successful lastResult.
        this.pendingBuffers.clear();
        this.outputReady = false;
        this.pendingTimestamp.nanos = 0L;
        this.encoderStarted = false;
        this.lastResult = PipeLineErrorCode.SUCCESS;
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", this.config.width, this.config.height);
        // MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
        format.setInteger("color-format", 2130708361);
        format.setInteger("bitrate", this.config.bitRate);
        format.setInteger("frame-rate", this.config.frameRate);
        format.setInteger("i-frame-interval", this.config.iFrameInterval);
        format.setInteger("bitrate-mode", this.config.bitrateMode);
        AsyncSurfaceEncoder asyncSurfaceEncoder = this.encoderCore;
        // The encoder thread is started here, before the first task is posted to it; canRelease
        // stops it.
        asyncSurfaceEncoder.tracer.start();
        AsyncSurfaceEncoder.ConfigureTask task = new AsyncSurfaceEncoder.ConfigureTask(asyncSurfaceEncoder, format);
        KtvThread thread = asyncSurfaceEncoder.tracer;
        thread.postTask(task, thread.taskTiming);
        task.await();
        // On a configure failure, inputSurface is left unchanged and prepare fails.
        if (!task.configured) {
            return false;
        }
        this.inputSurface = this.encoderCore.surface;
        return true;
    }

    @Override
    public boolean canRelease() {
        AsyncSurfaceEncoder asyncSurfaceEncoder = this.encoderCore;
        Objects.requireNonNull(asyncSurfaceEncoder);
        AsyncSurfaceEncoder.EncoderTask task = new AsyncSurfaceEncoder.ReleaseTask(asyncSurfaceEncoder);
        KtvThread thread = asyncSurfaceEncoder.tracer;
        thread.postTask(task, thread.taskTiming);
        task.await();
        // The thread is stopped only after the release task has completed.
        asyncSurfaceEncoder.tracer.stopThread();
        return true;
    }

    @Override
    public boolean canStart(TraceLatch cpLatch) {
        AsyncSurfaceEncoder asyncSurfaceEncoder = this.encoderCore;
        Objects.requireNonNull(asyncSurfaceEncoder);
        AsyncSurfaceEncoder.EncoderTask task = new AsyncSurfaceEncoder.ResumeTask(asyncSurfaceEncoder);
        KtvThread thread = asyncSurfaceEncoder.tracer;
        thread.postTask(task, thread.taskTiming);
        task.await();
        // Pins start only after the resume task has completed, and the node then reports readiness
        // through the latch.
        startPins();
        cpLatch.arrive(this);
        return true;
    }

    @Override
    public boolean canStop(TraceLatch cpLatch) {
        // The pin thread is taken from the surface pin's negotiated format, whose extra must be a
        // ThreadTask; the surface is cleared on that thread.
        KtvThread pinThread = ((ThreadTask) this.inputPin.format.extra).thread;
        SurfaceSetTask surfaceTask = new SurfaceSetTask(this);
        Object lock = new Object();
        BlockingTask.NotifyingRunnable action = new BlockingTask.NotifyingRunnable<>(surfaceTask, lock);
        surfaceTask.surface = null;
        // Clears the input surface on the pin thread and waits until that has run
        synchronized (lock) {
            // Waiting here on the pin thread for a task posted to that same thread could never
            // finish, so the call is refused.
            if (Thread.currentThread().getId() == pinThread.getId()) {
                throw new RuntimeException("the same thread in block action");
            }
            pinThread.postTask(action, pinThread.taskTiming);
            // Interrupts do not end the wait; the interrupt flag is restored once the surface is
            // null.
            boolean interrupted = false;
            // The condition is checked again after every wake-up, so a spurious or unrelated
            // notification only leads to another wait.
            while (this.inputSurface != null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        // Pins are stopped only once the surface has been cleared.
        stopPins();
        AsyncSurfaceEncoder asyncSurfaceEncoder = this.encoderCore;
        // The stopped flag is set before the stop runnable is queued. This call does not wait for
        // the stop; completion is reported through cpLatch, which the runnable receives.
        asyncSurfaceEncoder.stopped = true;
        AsyncSurfaceEncoder.SurfaceStopRunnable stopTask = new AsyncSurfaceEncoder.SurfaceStopRunnable(asyncSurfaceEncoder, cpLatch);
        KtvThread thread = asyncSurfaceEncoder.tracer;
        thread.postTask(stopTask, thread.taskTiming);
        return true;
    }

    public enum EncoderError implements ResultCode {
        SWAP_BUFFER_ERROR(PipeLineErrorCode.DEVICE_ERROR, (short) 1),
        MEDIA_PACKAGE_NOT_ALLOCATED(PipeLineErrorCode.ALLOCATOR_ERROR, (short) 2);

        public final long codeValue;

        /**
         * Each constant packs its parent code, the registry's code for this class name and its own
         * sub-code into one long. The registry must hold an entry for this class name when the
         * enum is first initialised.
         */
        EncoderError(PipeLineErrorCode parentCode, short subCodeValue) {
            ComponentRegistry registry = ComponentRegistry.instance;
            String name = SurfaceVideoEncoder.class.getName();
            this.codeValue = PayUtilsKt.packErrorCode(parentCode, registry.classCodes.get(name).shortValue(), subCodeValue);
        }

        @Override // ResultCode
        public long getCodeValue() {
            return this.codeValue;
        }

        @Override // ResultCode
        public short getPipeLineErrorCodeValue() {
            return PayUtilsKt.getHighWord(this.codeValue);
        }

        @Override
        public boolean isSuccess() {
            // Only the high word of the packed code is compared, so the sub-codes never affect
            // success.
            return getPipeLineErrorCodeValue() == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue();
        }
    }

    @Override
    public int getPinCount() {
        return 2;
    }

    @Override
    public Pin getPin(int index) {
        // Index 0 is the surface pin and index 1 the H.264 pin; any other index returns null.
        if (index == 0) {
            return this.inputPin;
        }
        if (index != 1) {
            return null;
        }
        return this.outputPin;
    }

    /**
     * Surface-window pin whose samples are presented to the encoder's input surface with their
     * timestamps.
     */
    public class VideoInputPin extends BaseProcessor.OutputPin {
        public class InputBufferQueue extends DefaultMediaAllocator {
            InputBufferQueue() {
            }

            /**
             * Each fetched sample gets the surface and frame size current at fetch time, so a
             * surface cleared by canStop or receiveEndOfStream reaches every sample fetched
             * afterwards.
             */
            @Override
            public MediaSample get(int flags) {
                MediaSample mediaSample = super.get(flags);
                if (mediaSample != null) {
                    SurfaceBufferInfo bufferInfo = (SurfaceBufferInfo) mediaSample.getCompatibility();
                    bufferInfo.surface = SurfaceVideoEncoder.this.inputSurface;
                    bufferInfo.width = SurfaceVideoEncoder.this.config.width;
                    bufferInfo.height = SurfaceVideoEncoder.this.config.height;
                }
                return mediaSample;
            }

            @Override
            public AbstractMediaAllocator.PooledMediaPackage createPackage(KTVMediaFormat format, int bufferSize) {
                // Only the surface is set at creation; width and height are filled in when the
                // sample is fetched.
                SurfaceBufferInfo bufferInfo = new SurfaceBufferInfo();
                bufferInfo.surface = SurfaceVideoEncoder.this.inputSurface;
                return new DefaultMediaAllocator.DefaultMediaPackage(this, format, bufferSize, bufferInfo);
            }
        }

        VideoInputPin(BaseProcessor processor, int index) {
            super(processor, index);
        }

        @Override
        public int getMinBuffers() {
            return 10;
        }

        @Override
        public int getMaxBuffers() {
            return 0;
        }

        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            return null;
        }

        @Override
        public NodeConnectedResult negotiate(KTVMediaFormat acceptedFormat) {
            // The sub-format is checked first, so a wrong sub-format with no video format reports
            // SUB_TYPE_NOT_MATCHED.
            if (acceptedFormat.subFormat != KTVMediaFormat.SubFormat.SURFACE_WINDOW) {
                return NodeConnectedResult.SUB_TYPE_NOT_MATCHED;
            }
            if (acceptedFormat.videoFormat == null) {
                return NodeConnectedResult.FORMAT_TYPE_NOT_OFFER;
            }
            return NodeConnectedResult.CONNECTED_SUCCESS;
        }

        @Override
        public SamplePool createAllocator(KTVMediaFormat format) {
            InputBufferQueue queue = new InputBufferQueue();
            queue.configure(format);
            return queue;
        }

        @Override
        public ResultCode doProcess(MediaSample inputSample) {
            try {
                // When canTransitionTo(STATE_PREVIEW) is true, the frame is not presented and
                // success is returned.
                if (SurfaceVideoEncoder.this.canTransitionTo(State.StateValue.STATE_PREVIEW)) {
                    return PipeLineErrorCode.SUCCESS;
                } else if (!SurfaceVideoEncoder.this.lastResult.isSuccess()) {
                    return SurfaceVideoEncoder.this.lastResult;
                } else {
                    WindowSurface outputSurface = ((SurfaceBufferInfo) inputSample.getCompatibility()).target;
                    long timestamp = inputSample.getInfo().nanos;
                    EglState eglState = (EglState) outputSurface.d;
                    // Sets the presentation time in nanoseconds for the next frame posted to this
                    // EGL surface, so the encoder receives the sample's timestamp.
                    EGLExt.eglPresentationTimeANDROID(eglState.displayHandle.display, eglState.surface, timestamp);
                    // The boolean returned by u() selects SUCCESS or SWAP_BUFFER_ERROR.
                    return outputSurface.u() ? PipeLineErrorCode.SUCCESS : EncoderError.SWAP_BUFFER_ERROR;
                }
            } finally {
                // The sample is released on every path, including the early returns and any
                // exception.
                inputSample.release();
            }
        }
    }

    public class VideoOutputPin extends BaseProcessor.InputPin {
        VideoOutputPin(BaseProcessor owner, int index) {
            super(owner, index);
        }

        // Size of one YUV 4:2:0 frame
        @Override
        public int getBufferSize(KTVMediaFormat format) {
            // Example: 1280 by 720 gives 1280*720*3 = 2,764,800, shifted right once to 1,382,400
            // bytes.
            return (SurfaceVideoEncoder.this.config.width*SurfaceVideoEncoder.this.config.height*3)>>1;
        }

        @Override
        public int getBufferCount() {
            return 15;
        }

        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            // A single VIDEO/H264 format; the remaining arguments carry an empty audio format and
            // null.
            KTVMediaFormat format = new KTVMediaFormat(KTVMediaFormat.MajorFormat.VIDEO, KTVMediaFormat.SubFormat.H264, new KTVAudioFormat(), null);
            Vector<KTVMediaFormat> formats = new Vector<>();
            formats.add(format);
            return formats;
        }

        @Override
        public NodeConnectedResult negotiateFormat(KTVMediaFormat offeredFormat) {
            Vector<KTVMediaFormat> formats = getSupportedFormats();
            // The first format matching both major and sub type succeeds. Otherwise the reason
            // from the last format checked is returned, or CONNECTED_FAILED if the list is empty.
            NodeConnectedResult result = NodeConnectedResult.CONNECTED_FAILED;
            for (KTVMediaFormat format : formats) {
                if (format.majorFormat != offeredFormat.majorFormat) {
                    result = NodeConnectedResult.MAJOR_TYPE_NOT_MATCHED;
                } else if (format.subFormat != offeredFormat.subFormat) {
                    result = NodeConnectedResult.SUB_TYPE_NOT_MATCHED;
                } else {
                    return NodeConnectedResult.CONNECTED_SUCCESS;
                }
            }
            return result;
        }
    }

    /**
     * Assigns surface to the owner's inputSurface on whichever thread runs it; canStop runs it on
     * the pin thread with null.
     */
    public static class SurfaceSetTask implements ResultTask<Object> {
        public Surface surface;
        public final SurfaceVideoEncoder owner;

        public SurfaceSetTask(SurfaceVideoEncoder owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            this.owner.inputSurface = this.surface;
        }

        @Override
        public Object getResult() {
            return null;
        }
    }

    @Override
    public ParallelTask.TaskBase<Boolean> check(TimeValue curTimestamp) {
        // The timestamp is not used; each check returns a new instance of the StartTask class
        // defined below.
        return new StartTask(this);
    }

    /**
     * Posts a sync request to the encoder thread, waits for it, then arrives at the inherited
     * latch; its result is always TRUE.
     */
    public static class StartTask extends ParallelTask.TaskBase<Boolean> {
        public final SurfaceVideoEncoder owner;

        public StartTask(SurfaceVideoEncoder owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            final AsyncSurfaceEncoder asyncEncoder = this.owner.encoderCore;
            Objects.requireNonNull(asyncEncoder);
            final AsyncSurfaceEncoder.EncoderTask task = new AsyncSurfaceEncoder.SyncRequestTask(asyncEncoder);
            KtvThread thread = asyncEncoder.tracer;
            thread.postTask(task, thread.taskTiming);
            task.await();
            // The latch is reached only after the sync request has completed.
            this.latch.arrive(this);
        }

        @Override
        public Boolean getResult() {
            return Boolean.TRUE;
        }
    }
}
