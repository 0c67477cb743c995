/*
 * Decodes video with MediaCodec in asynchronous mode, acting as the codec's callback and doing
 * codec work on its own worker thread. Free input indices are queued, and an InputFeeder posted to
 * the worker copies one pending sample from the processor into the oldest index. Decoded buffers
 * are offered to the sink; accepted ones wait in pendingOutputs until releaseNextOutput renders
 * them. Configure, start, flush, seek, stop and release each run as a task, and all but stop let
 * the caller block on awaitDone. The volatile flushing and stopped flags gate the callbacks and
 * the feeder.
 */
package media.decode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.dradalio.core.engine.pipeline.State;
import com.dradalio.core.engine.pipeline.processor.AsyncVideoDecodeProcessor;
import app.util.log.Logger;
import app.pipeline.KtvThread;
import pool.ObjectPool;
import media.pipeline.api.MediaSample;
import media.timing.TimeValue;
import media.timing.TraceLatch;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public class AsyncMediaCodecVideoDecoder extends MediaCodec.Callback {
    /**
     * Started in the constructor; each input callback posts the feeder to this thread.
     */
    public final KtvThread worker = new KtvThread("AsyncMediaCodecVideoDecoder");
    /**
     * Created by ConfigureTask when absent and set back to null by ReleaseTask. The input callback
     * and the feeder both check for null before using it.
     */
    public MediaCodec codec = null;
    public MediaFormat outputFormat = null;
    /**
     * Passed to configure as the render target, so it must be set before ConfigureTask runs.
     */
    public Surface surface = null;
    /**
     * Codec input indices in arrival order. The feeder consumes the head, and start, stop and
     * flush clear the whole queue.
     */
    public final LinkedBlockingDeque<Integer> pendingInputs = new LinkedBlockingDeque<>();
    /**
     * Output buffers the sink accepted, waiting in arrival order to be rendered by
     * releaseNextOutput.
     */
    public final LinkedBlockingDeque<OutputFrame> pendingOutputs = new LinkedBlockingDeque<>();
    public final InputFeeder inputFeeder;
    /**
     * Recycles OutputFrame holders. acquire may return null, in which case a new frame is built,
     * and releaseNextOutput hands used frames back.
     */
    public final ObjectPool<OutputFrame> framePool;
    /**
     * A single TimeValue is overwritten on every output callback and passed to queueFrame. Each
     * OutputFrame therefore copies its nanos rather than keeping a reference.
     */
    public final TimeValue presentationTime;
    /**
     * Raised by FlushTask and cleared by StartTask. While it is set, both buffer callbacks drop
     * their buffers and releaseNextOutput does nothing.
     */
    public volatile boolean flushing;
    /**
     * Set by stop and release and cleared by configure; the feeder returns early while it is set.
     */
    public volatile boolean stopped;
    public volatile boolean formatChanged;
    public final FrameSink sink;
    /**
     * Reflects whether the most recent output buffer carried the end-of-stream flag. StartTask and
     * ConfigureTask reset it to false.
     */
    public final AtomicBoolean endOfStream;

    /**
     * Every path that touches processor state casts sink to AsyncVideoDecodeProcessor, so the sink
     * passed in must be that type or those paths throw ClassCastException.
     */
    public AsyncMediaCodecVideoDecoder(FrameSink sink) {
        this.inputFeeder = new InputFeeder(this);
        this.framePool = new ObjectPool<>(50, 1);
        this.presentationTime = new TimeValue(0L);
        this.flushing = false;
        this.stopped = false;
        this.formatChanged = false;
        this.endOfStream = new AtomicBoolean(false);
        this.sink = sink;
        this.worker.start();
    }

    public boolean hasPendingOutput() {
        return this.pendingOutputs.size() > 0;
    }

    public boolean isEndOfStream() {
        return this.endOfStream.get();
    }

    /**
     * Renders the oldest accepted frame with releaseOutputBuffer(int, long), which sends the
     * buffer to the surface with that nanosecond timestamp, then returns the holder to the pool.
     * Nothing happens while flushing or when the queue is empty.
     */
    public void releaseNextOutput() {
        if (!this.flushing) {
            OutputFrame frame = this.pendingOutputs.poll();
            if (frame != null) {
                this.codec.releaseOutputBuffer(frame.bufferIndex, frame.timestamp.nanos);
                this.framePool.release(frame);
            }
        }

    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        e.printStackTrace();
        Logger.error("AsyncMediaCodecVideoDecoder", e.toString());
        FrameSink frameSink = this.sink;
        e.getErrorCode();
        // The failure is recorded as VIDEO_CODEC_ERROR under statusLock for the processor to read.
        // The codec itself is left untouched here.
        AsyncVideoDecodeProcessor processor = (AsyncVideoDecodeProcessor) frameSink;
        synchronized(processor.statusLock) {
            processor.lastResult = AsyncVideoDecodeProcessor.DecodeErrorCode.VIDEO_CODEC_ERROR;
        }

    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        if (!this.flushing) {
            // The index is queued even when no codec is held, but the feeder is only posted while
            // one exists.
            this.pendingInputs.offer(Integer.valueOf(index));
            if (this.codec != null) {
                // Each available buffer posts one feeder run. A run that finds no sample leaves
                // the index queued for a later run.
                this.worker.postTask(this.inputFeeder, this.worker.taskTiming);
            }

        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        if (!this.flushing) {
            // The buffer is fetched before the end-of-stream branch so that both paths can hand it
            // to the sink.
            ByteBuffer buffer = codec.getOutputBuffer(index);
            // flag 4 marks the end of the stream
            this.endOfStream.set((info.flags & 4) == 4);
            this.presentationTime.setMicros(info.presentationTimeUs);
            // An end-of-stream buffer carrying data is queued like any other frame; otherwise its
            // index is returned to the codec. End of stream goes downstream at
            // once only when no output is pending and nothing is waiting; otherwise one release is
            // scheduled, guarded by frameScheduled.
            if (this.endOfStream.get()) {
                if (info.size > 0 && this.sink.queueFrame(buffer, info.offset, info.size, info.flags, this.presentationTime)) {
                    OutputFrame last = this.framePool.acquire();
                    if (last == null) {
                        last = new OutputFrame();
                    }
                    last.bufferIndex = index;
                    last.timestamp.nanos = this.presentationTime.nanos;
                    this.pendingOutputs.offer(last);
                } else {
                    this.codec.releaseOutputBuffer(index, false);
                }
                Logger.info("AsyncMediaCodecVideoDecoder", "output EndOfStream and remain: " + this.pendingOutputs.size());
                AsyncVideoDecodeProcessor processor = (AsyncVideoDecodeProcessor) this.sink;
                Logger.info("AsyncVideoDecodeProcessor", "onEndOfStream: waiting " + processor.waitingQueue.size());
                if (!processor.videoDecoder.hasPendingOutput() && processor.waitingQueue.isEmpty()) {
                    synchronized (processor.endOfStreamLock) {
                        if (!processor.frameScheduled) {
                            Logger.info("AsyncVideoDecodeProcessor", "onEndOfStream: deliverEndOfStream");
                            processor.outputPin.deliverEndOfStream();
                        }
                    }
                } else if (!processor.frameScheduled) {
                    Logger.info("AsyncVideoDecodeProcessor", "onEndOfStream: releaseNextOutputBufferIfNeed");
                    // frameScheduled is set before the release call, so a later end-of-stream
                    // callback will not schedule a second release.
                    processor.frameScheduled = true;
                    processor.releaseNextOutputBufferIfNeed();
                }
                return;
            }
            // The holder records the index and a copy of the timestamp, because presentationTime
            // is overwritten by the next callback.
            OutputFrame frame = this.framePool.acquire();
            if (frame == null) {
                frame = new OutputFrame();
            }

            frame.bufferIndex = index;
            frame.timestamp.nanos = this.presentationTime.nanos;
            if (this.sink.queueFrame(buffer, info.offset, info.size, info.flags, this.presentationTime)) {
                this.pendingOutputs.offer(frame);
            } else {
                this.codec.releaseOutputBuffer(frame.bufferIndex, false);
            }
        }

    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        // Keeps the latest format and raises formatChanged; ConfigureTask also refreshes
        // outputFormat after start.
        this.outputFormat = format;
        this.formatChanged = true;
    }

    // Runs on the worker thread; callers can block until it has finished
    public static abstract class SyncTask implements Runnable {
        /**
         * Counted down once in run's finally, so awaitDone returns even when execute throws. An
         * interrupt while waiting only prints a trace and returns.
         */
        public final CountDownLatch doneLatch;

        public void awaitDone() {
            try {
                this.doneLatch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void run() {
            try {
                this.execute();
            } finally {
                this.doneLatch.countDown();
            }

        }

        public abstract void execute();

        public SyncTask() {
            this.doneLatch = new CountDownLatch(1);
        }
    }

    public static final class StartTask extends SyncTask {
        /**
         * True only when the output channel was ready and a decode step was posted; it should be
         * read after awaitDone.
         */
        public boolean started;
        public final AsyncMediaCodecVideoDecoder decoder;

        @Override
        public void execute() {
            // The queues are cleared before codec.start, so indices from before a flush or stop
            // are not fed again.
            this.decoder.pendingInputs.clear();
            this.decoder.pendingOutputs.clear();
            this.decoder.codec.start();
            AsyncVideoDecodeProcessor processor = (AsyncVideoDecodeProcessor) this.decoder.sink;
            processor.endOfStreamReceived.set(false);
            boolean ready;
            // When the channel is not ready, no decode step is posted and started stays false, yet
            // the codec is still started and flushing is still cleared.
            if (processor.outputPin.node.getChannel().isReady()) {
                processor.waitingQueue.clear();
                processor.frameScheduled = false;
                processor.postDecodeStep();
                ready = true;
            } else {
                ready = false;
            }

            this.started = ready;
            // Clearing flushing re-enables the callbacks that FlushTask silenced.
            this.decoder.flushing = false;
            this.decoder.endOfStream.set(false);
        }

        public StartTask(AsyncMediaCodecVideoDecoder decoder) {
            this.decoder = decoder;
        }
    }

    public static final class SeekTask extends SyncTask {
        public final TimeValue seekTime;
        public boolean seekResult;
        public final AsyncMediaCodecVideoDecoder decoder;

        @Override
        public void execute() {
            AsyncVideoDecodeProcessor processor = (AsyncVideoDecodeProcessor) this.decoder.sink;
            // The target time is stored on the processor before the channel seek, and seekResult
            // holds the channel's boolean answer.
            processor.seekPosition.nanos = this.seekTime.nanos;
            this.seekResult = processor.outputPin.node.getChannel().seek(this.seekTime);
        }

        public SeekTask(AsyncMediaCodecVideoDecoder decoder, TimeValue timeMicroseconds) {
            // The time is copied, so later changes to the caller's TimeValue do not alter the
            // seek.
            this.seekTime = new TimeValue(0L);
            this.seekResult = false;
            this.seekTime.nanos = timeMicroseconds.nanos;
            this.decoder = decoder;
        }
    }

    public static final class StopTask implements Runnable {
        public final AsyncMediaCodecVideoDecoder decoder;
        /**
         * StopTask is not a SyncTask. It reports completion through arrive, which is called in
         * finally so it fires even if stopping throws.
         */
        public final TraceLatch doneCallback;

        @Override
        public void run() {
            try {
                this.decoder.codec.stop();
                this.decoder.pendingInputs.clear();
                this.decoder.pendingOutputs.clear();
                // Once stopped is set, later feeder runs return without touching the codec.
                this.decoder.stopped = true;
                ((AsyncVideoDecodeProcessor)this.decoder.sink).releaseSurfaceBlocking();
            } finally {
                this.doneCallback.arrive(this);
            }
        }

        public StopTask(AsyncMediaCodecVideoDecoder decoder, TraceLatch doneCallback) {
            this.decoder = decoder;
            this.doneCallback = doneCallback;
        }
    }

    public static final class FlushTask extends SyncTask {
        public final AsyncMediaCodecVideoDecoder decoder;

        @Override
        public void execute() {
            // flushing is raised before codec.flush so callbacks arriving meanwhile are dropped.
            // In asynchronous mode MediaCodec needs start() after flush(), which StartTask
            // provides.
            this.decoder.flushing = true;
            this.decoder.codec.flush();
            this.decoder.pendingInputs.clear();
            this.decoder.pendingOutputs.clear();
        }

        public FlushTask(AsyncMediaCodecVideoDecoder decoder) {
            this.decoder = decoder;
        }
    }

    public static final class ReleaseTask extends SyncTask {
        public final AsyncMediaCodecVideoDecoder decoder;

        @Override
        public void execute() {
            this.decoder.codec.release();
            // A null codec makes later feeder runs skip codec work, and the next ConfigureTask
            // creates a fresh codec.
            this.decoder.codec = null;
            this.decoder.stopped = true;
        }

        public ReleaseTask(AsyncMediaCodecVideoDecoder decoder) {
            this.decoder = decoder;
        }
    }

    public static final class ConfigureTask extends SyncTask {
        public final AsyncMediaCodecVideoDecoder decoder;
        public final MediaFormat format;
        /**
         * Set once the codec is configured and started; the waiter reads it after awaitDone.
         */
        public boolean configured;

        @Override
        public void execute() {
            try {
                // An existing codec is reused; otherwise one is created from the format's "mime"
                // entry.
                if (this.decoder.codec == null) {
                    this.decoder.codec = MediaCodec.createDecoderByType(this.format.getString("mime"));
                }

                // setCallback comes before configure, as MediaCodec requires for asynchronous
                // mode.
                this.decoder.codec.setCallback(this.decoder);
                this.decoder.codec.configure(this.format, this.decoder.surface, null, 0);
                this.decoder.codec.start();
                this.decoder.stopped = false;
                this.decoder.endOfStream.set(false);
                this.decoder.outputFormat = this.decoder.codec.getOutputFormat();
                this.configured = true;
            } catch (Exception e) {
                // Failures are printed and leave configured false; waiters are still released.
                e.printStackTrace();
            }

        }

        public ConfigureTask(AsyncMediaCodecVideoDecoder decoder, MediaFormat format) {
            this.decoder = decoder;
            this.format = format;
        }
    }

    // Copies the next pending sample into the first free input buffer and queues it
    public static final class InputFeeder implements Runnable {
        public final AsyncMediaCodecVideoDecoder decoder;

        @Override
        public void run() {
            // Each early return leaves pendingInputs untouched, so any queued index waits for a
            // later run.
            if (this.decoder.codec == null) {
                return;
            }
            if (this.decoder.pendingInputs.isEmpty()) {
                return;
            }
            if (this.decoder.stopped) {
                return;
            }
            // The index is only peeked here and is removed after it has been queued to the codec,
            // so an unused index stays at the head.
            Integer inputIndex = this.decoder.pendingInputs.peekFirst();
            Objects.requireNonNull(inputIndex, "index is null");
            ByteBuffer inputBuffer = this.decoder.codec.getInputBuffer(inputIndex);
            AsyncVideoDecodeProcessor processor = (AsyncVideoDecodeProcessor) this.decoder.sink;
            MediaSample sample;
            // At most one sample is taken per run, polled under packageLock.
            synchronized(processor.packageLock) {
                if (!processor.pendingPackages.isEmpty()) {
                    sample = processor.pendingPackages.poll();
                } else {
                    sample = null;
                }
            }

            if (sample != null) {
                try {
                    // The sample's limit is narrowed to getSize so that put copies exactly that
                    // many bytes from position 0, then restored. The input buffer is rewound so
                    // the data starts at offset 0, matching the offset given to queueInputBuffer.
                    ByteBuffer sampleBuffer = sample.getBuffer();
                    ((Buffer) sampleBuffer).rewind();
                    int limit = sampleBuffer.limit();
                    ((Buffer) sampleBuffer).limit(sample.getSize());
                    ((Buffer) inputBuffer).rewind();
                    inputBuffer.position();
                    inputBuffer.put(sampleBuffer);
                    ((Buffer) sampleBuffer).limit(limit);
                    processor.decoderState.size = sample.getSize();
                    processor.decoderState.ready = processor.transitionTo(State.StateValue.STATE_STOP);
                    TimeValue stateTimestamp = processor.decoderState.timestamp;
                    TimeValue sampleTimestamp = sample.getTimestamp();
                    // The sample's timestamp is kept in decoderState, so an end-of-stream buffer
                    // without a new sample reuses the last sample's time.
                    stateTimestamp.nanos = sampleTimestamp.nanos;
                } finally {
                    // Released in finally so the sample is returned even if the copy throws.
                    sample.release();
                }
            } else {
                processor.decoderState.ready = false;
            }

            // End of stream is signalled only after the processor has received it and no packages
            // remain, and only when transitionTo also returns true.
            processor.decoderState.endOfStream = processor.endOfStreamReceived.get() && processor.pendingPackages.isEmpty() && processor.transitionTo(State.StateValue.STATE_STOP);
            FrameSink.InputState state = processor.decoderState;
            // With neither a sample nor end of stream, returning here keeps the index queued.
            if (!state.ready && !state.endOfStream) {
                return;
            }
            // Negative sizes become 0; an end-of-stream buffer without a new sample carries no data.
            int size = state.ready ? Math.max(state.size, 0) : 0;
            // flag 4 marks the end of the stream
            int flags = state.endOfStream ? 4 : 0;
            // Example: a 4096-byte sample gives size 4096 and flags 0. End of stream with no new
            // sample gives size 0 and flags 4, and a sample arriving at end of stream gives 4096
            // with flags 4.
            this.decoder.codec.queueInputBuffer(inputIndex, 0, size, state.timestamp.toMicros(), flags);
            // pop removes the head, which is the inputIndex read by peekFirst, since new indices
            // are only offered to the tail.
            this.decoder.pendingInputs.pop();
        }

        public InputFeeder(AsyncMediaCodecVideoDecoder decoder) {
            this.decoder = decoder;
        }
    }

    public static final class OutputFrame {
        /**
         * The codec output index that releaseNextOutput will render, paired with this frame's own
         * timestamp copy.
         */
        public int bufferIndex;
        public TimeValue timestamp = new TimeValue(0L);
    }
}
