/*
 * Runs an Android MediaCodec video encoder in asynchronous mode, with input from a Surface, and
 * pushes each encoded output buffer to the host processor, which the callbacks cast to
 * SurfaceVideoEncoder. Each lifecycle step is an EncoderTask runnable that reads and writes the
 * shared codec, surface and flags. Each task has a one-shot latch, so whoever posts it can await
 * completion and then read the task's result field. ConfigureTask must run first, since the other
 * tasks and SurfaceStopRunnable dereference mediaCodec, and SurfaceStopRunnable must run before
 * ReleaseTask nulls it. The lock serializes flushing, surface teardown and output delivery.
 */
package app.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import app.pipeline.KtvThread;
import app.util.log.Logger;
import com.dradalio.core.engine.media.base.MediaPackageType;
import com.dradalio.core.engine.pipeline.processor.SurfaceVideoEncoder;
import media.timing.TimeValue;
import media.timing.TraceLatch;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public class AsyncSurfaceEncoder extends MediaCodec.Callback {
    public final EncoderHost processor;
    public final KtvThread tracer;
    public MediaCodec mediaCodec;
    public Surface surface;
    /**
     * Set by FlushTask and cleared by StartTask; while it is true, output callbacks return without
     * forwarding the buffer.
     */
    public volatile boolean flushing;
    /**
     * Set by ResumeTask once start returns; FlushTask flushes the codec, and StartTask restarts
     * it, only when this is true.
     */
    public volatile boolean started;
    /**
     * Cleared by ConfigureTask; while it is set, EndOfStreamTask does nothing and output callbacks
     * are ignored.
     */
    public volatile boolean stopped;
    /**
     * One instance is reused for every output buffer, and its micros are overwritten under the
     * lock before each submitBuffer call, so a receiver that keeps the reference sees later
     * values.
     */
    public final TimeValue presentationTime;
    public final Object lock;

    /**
     * The poster calls await, which blocks until run has executed the task, and then reads the
     * subclass's result field.
     */
    public abstract static class EncoderTask implements Runnable {
        public final CountDownLatch latch;

        public EncoderTask() {
            super();
            this.latch = new CountDownLatch(1);
        }

        public void await() {
            try {
                this.latch.await();
            }
            catch (Exception e) {
                // An interrupt ends the wait early with only a printed trace, so the task may
                // still be running when await returns.
                e.printStackTrace();
            }
        }

        public abstract void execute();

        @Override
        public void run() {
            try {
                this.execute();
            }
            finally {
                // Counting down in finally releases waiting callers even when execute throws, but
                // the result fields then keep their initial values.
                this.latch.countDown();
            }
        }
    }
    /**
     * Asks the running encoder for a sync frame by setting the "request-sync" parameter;
     * syncRequested turns true only if setParameters returns normally.
     */
    public static class SyncRequestTask extends EncoderTask {
        public final AsyncSurfaceEncoder encoder;
        public boolean syncRequested;

        public SyncRequestTask(AsyncSurfaceEncoder encoder) {
            super();
            this.encoder = encoder;
        }

        @Override
        public void execute() {
            Bundle bundle = new Bundle();
            bundle.putInt("request-sync", 0);
            this.encoder.mediaCodec.setParameters(bundle);
            this.syncRequested = true;
        }
    }
    /**
     * Signals end of input on the surface and then tells the output pin; when the encoder is
     * stopped nothing is done, so endOfStreamResult stays false.
     */
    public static class EndOfStreamTask extends EncoderTask {
        public final AsyncSurfaceEncoder encoder;
        public boolean endOfStreamResult;

        public EndOfStreamTask(AsyncSurfaceEncoder encoder) {
            super();
            this.encoder = encoder;
        }

        @Override
        public void execute() {
            if (!this.encoder.stopped) {
                this.encoder.mediaCodec.signalEndOfInputStream();
                SurfaceVideoEncoder surfaceVideoEncoder = (SurfaceVideoEncoder) this.encoder.processor;
                Objects.requireNonNull(surfaceVideoEncoder);
                Logger.info("AsyncMediaCodecSurfaceEncodeProcessor", "onEndOfStream");
                this.endOfStreamResult = surfaceVideoEncoder.outputPin.endOfStream();
            }
        }
    }
    /**
     * Does not touch the codec: it only starts a new segment on the output pin at the given
     * timestamp and records the pin's answer in drained.
     */
    public static class FrameTask extends EncoderTask {
        public final AsyncSurfaceEncoder encoder;
        public final TimeValue timestamp;
        public boolean drained;

        public FrameTask(AsyncSurfaceEncoder encoder, TimeValue timeValue) {
            super();
            this.timestamp = timeValue;
            this.drained = false;
            this.encoder = encoder;
        }

        @Override
        public void execute() {
            this.drained = ((SurfaceVideoEncoder) this.encoder.processor).outputPin.newSegment(this.timestamp);
        }
    }
    /**
     * Finishes a flush begun by FlushTask: in asynchronous mode a flushed codec needs start before
     * it reports buffers again, so it is restarted if it had been started, then the output pin is
     * flushed.
     */
    public static class StartTask extends EncoderTask {
        public final AsyncSurfaceEncoder encoder;
        public boolean started;

        public StartTask(AsyncSurfaceEncoder encoder) {
            super();
            this.encoder = encoder;
        }

        @Override
        public void execute() {
            if (this.encoder.started) {
                this.encoder.mediaCodec.start();
            }
            this.started = ((SurfaceVideoEncoder) this.encoder.processor).outputPin.flush();
            // Cleared last, so output callbacks resume only after the pin has been flushed.
            this.encoder.flushing = false;
        }
    }
    public static class FlushTask extends EncoderTask {
        public final AsyncSurfaceEncoder encoder;

        public FlushTask(AsyncSurfaceEncoder encoder) {
            super();
            this.encoder = encoder;
        }

        @Override
        public void execute() {
            // Setting the flag under the lock means a callback already delivering a buffer
            // finishes first, and later callbacks see the flag and drop their buffer.
            synchronized (this.encoder.lock) {
                this.encoder.flushing = true;
                // Only a started codec is flushed; before ResumeTask has run, only the flag is
                // set.
                if (this.encoder.started) {
                    this.encoder.mediaCodec.flush();
                }
            }
        }
    }
    /**
     * After this a later ConfigureTask creates a new codec by MIME type, and the other tasks fail
     * until it does.
     */
    public static class ReleaseTask extends EncoderTask {
        public final AsyncSurfaceEncoder encoder;

        public ReleaseTask(AsyncSurfaceEncoder encoder) {
            super();
            this.encoder = encoder;
        }

        @Override
        public void execute() {
            this.encoder.mediaCodec.release();
            this.encoder.mediaCodec = null;
        }
    }
    /**
     * Releases the input surface and stops the codec under the lock, so no output buffer is
     * mid-delivery; the surface is nulled so the next ConfigureTask creates a new one.
     */
    public static class SurfaceStopRunnable implements Runnable {
        public final AsyncSurfaceEncoder encoder;
        public final TraceLatch releaseListener;

        public SurfaceStopRunnable(AsyncSurfaceEncoder encoder, TraceLatch releaseListener) {
            this.encoder = encoder;
            this.releaseListener = releaseListener;
        }

        @Override
        public void run() {
            try {
                synchronized (this.encoder.lock) {
                    this.encoder.surface.release();
                    this.encoder.surface = null;
                    this.encoder.mediaCodec.stop();
                }
            }
            finally {
                // Arrives in finally so the latch is signalled even if release or stop throws.
                this.releaseListener.arrive(this);
            }
        }
    }
    public static class ResumeTask extends EncoderTask {
        public final AsyncSurfaceEncoder encoder;
        public boolean running;

        public ResumeTask(AsyncSurfaceEncoder encoder) {
            super();
            this.running = true;
            this.encoder = encoder;
        }

        @Override
        public void execute() {
            // running is false while start is in progress and stays false if start throws; started
            // is set only after start returns.
            this.running = false;
            this.encoder.mediaCodec.start();
            this.running = true;
            this.encoder.started = true;
        }
    }
    /**
     * Creates the codec if there is none, installs the encoder as its callback, configures it and
     * makes the input surface; any exception is printed and reported as configured FALSE instead
     * of being thrown.
     */
    public static class ConfigureTask extends EncoderTask {
        public final AsyncSurfaceEncoder encoder;
        public final MediaFormat format;
        public Boolean configured;

        public ConfigureTask(AsyncSurfaceEncoder encoder, MediaFormat format) {
            super();
            this.configured = Boolean.TRUE;
            this.format = format;
            this.encoder = encoder;
        }

        @Override
        public void execute() {
            try {
                if (this.encoder.mediaCodec == null) {
                    this.encoder.mediaCodec = MediaCodec.createEncoderByType(this.format.getString("mime"));
                }
                // The callback must be set before configure for the codec to run asynchronously.
                this.encoder.mediaCodec.setCallback(this.encoder);
                // Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE; no output surface or crypto is
                // passed, because input comes from the surface created next.
                this.encoder.mediaCodec.configure(this.format, null, null, 1);
                if (this.encoder.surface == null) {
                    // createInputSurface must be called between configure and start; a surface
                    // that already exists is kept.
                    this.encoder.surface = this.encoder.mediaCodec.createInputSurface();
                }
                this.configured = Boolean.TRUE;
                this.encoder.stopped = false;
            }
            catch (Exception e) {
                e.printStackTrace();
                this.configured = Boolean.FALSE;
            }
        }
    }

    public AsyncSurfaceEncoder(EncoderHost processor) {
        super();
        this.tracer = new KtvThread("AsyncMediaCodecSurfaceEncoder");
        this.mediaCodec = null;
        this.surface = null;
        this.flushing = false;
        this.started = false;
        this.stopped = false;
        this.presentationTime = TimeValue.fromMicros(0L);
        this.lock = new Object();
        this.processor = processor;
    }

    /**
     * Input arrives through the surface, so there are no input buffers to fill.
     */
    @Override
    public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
    }

    /**
     * Codec errors are only printed; no flag changes.
     */
    @Override
    public void onError(MediaCodec mediaCodec, MediaCodec.CodecException codecException) {
        codecException.printStackTrace();
    }

    /**
     * Marks the host's encoder as started and stores the output format in its media context,
     * adding the configured frame-rate when the format lacks one.
     */
    @Override
    public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
        SurfaceVideoEncoder surfaceVideoEncoder = (SurfaceVideoEncoder) this.processor;
        surfaceVideoEncoder.encoderStarted = true;
        if (!mediaFormat.containsKey("frame-rate")) {
            mediaFormat.setInteger("frame-rate", surfaceVideoEncoder.config.frameRate);
        }
        surfaceVideoEncoder.mediaContext.mediaFormat = mediaFormat;
    }

    /**
     * Forwards one encoded buffer with its type, offset, size, timestamp and end-of-stream flag,
     * then returns it to the codec, so its bytes are only valid while submitBuffer runs.
     */
    @Override
    public void onOutputBufferAvailable(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo bufferInfo) {
        Object monitor = this.lock;
        synchronized (monitor) {
            if (this.flushing) {
                return;
            }
            if (this.stopped) {
                return;
            }
            ByteBuffer byteBuffer = mediaCodec.getOutputBuffer(index);
            int flags = bufferInfo.flags;
            // Example: flags 5 (key frame 1 plus end of stream 4) give true, while flags 1 give
            // false.
            boolean endOfStream = (flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            MediaPackageType mediaPackageType = MediaPackageType.androidFlagConvertToMediaFrameType(flags);
            this.presentationTime.setMicros(bufferInfo.presentationTimeUs);
            ((SurfaceVideoEncoder) this.processor).submitBuffer(byteBuffer, mediaPackageType, bufferInfo.offset, bufferInfo.size, this.presentationTime, endOfStream);
            // false returns the buffer without rendering it to any surface.
            mediaCodec.releaseOutputBuffer(index, false);
            return;
        }
    }
}
