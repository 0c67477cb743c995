/*
 * Estimates the delay between two mono PCM inputs using a native DelayEstimator driven from a
 * single KtvThread. Each pin wraps its incoming samples in pooled DelayEstimateAction objects
 * posted to that thread. There they are fed to the estimator, under bufferLock, as the first or
 * second stream. The native side is initialised in a forced tryConnect once both pins are
 * connected, reset in onStart and released in onStop, and native calls are skipped while the
 * handle is 0. A flush cancels queued samples and posts a native flush, but only after both inputs
 * have received newSegment.
 */
package com.dradalio.core.engine.pipeline.renderer;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.media.audio.utils.DelayEstimator;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormatMatcher;
import com.dradalio.core.engine.pipeline.base.action.CancellableActionPool;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;

import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.pipeline.api.ResultTask;
import app.engine.pipeline.ProcessingInputPin;
import media.timing.TimeValue;
import media.timing.TraceLatch;
import app.pipeline.KtvThread;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * @desc 双声道延时估计
 */
public class DelayEstimateRenderer extends BaseRenderer {

    public final DelayEstimateInputPin firstPin = new DelayEstimateInputPin(this, 0);
    public final DelayEstimateInputPin secondPin = new DelayEstimateInputPin(this, 1);
    /**
     * Serialises the calls into the estimator made from DelayEstimateAction.execute.
     */
    public final Object bufferLock = new Object();
    public final DelayEstimator estimator = new DelayEstimator();
    public final KtvThread thread = new KtvThread("DelayEstimate");
    /**
     * Pool of DelayEstimateAction objects. doProcess obtains from it, and flush and canStop cancel
     * what it holds.
     */
    public final CancellableActionPool<Void> actionPool =
            new CancellableActionPool<>(new DelayEstimateActionCreator(this));
    /**
     * Set by each pin's newSegment under stateLock; flush acts only when both are true.
     */
    public volatile boolean firstInputReady = false;
    public volatile boolean secondInputReady = false;
    public final Object stateLock = new Object();


    /**
     * @desc 构造函数, 指定name
     */
    public DelayEstimateRenderer(final String name) {
        super(name, 0);
    }

    @Override
    public int getPinCount() {
        return 2;
    }

    @Override
    public Pin getPin(final int index) {
        switch (index) {
            case 0: {
                return firstPin;
            }
            case 1: {
                return secondPin;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public boolean onStart() {
        // The reset is skipped while the handle is 0, which is the case after onStop has released
        // it.
        final long handle = estimator.nativeHandle;
        if (handle != 0L) {
            estimator.native_reset(handle);
        }
        // The running check lets onStart be called while the thread is already going without
        // starting it a second time.
        if (!thread.isRunning()) {
            thread.start();
        }
        return true;
    }

    @Override
    public boolean onStop() {
        // The thread is stopped before the native handle is released. The finally block zeroes the
        // handle even if release throws, so later native calls elsewhere see 0 and are skipped.
        thread.stopThread();
        final long handle = estimator.nativeHandle;
        if (handle != 0L) {
            try {
                estimator.native_release(handle);
            } finally {
                estimator.nativeHandle = 0L;
            }
        }
        return true;
    }

    @Override
    public boolean canStop(final TraceLatch traceLatch) {
        // Pending estimate actions are cancelled, releasing their samples, before the base class
        // handles the stop; the result is always true.
        actionPool.cancelAll();
        super.canStop(traceLatch);
        return true;
    }

    /**
     * Posted by flush to the estimator thread, so the native flush runs on the same thread that
     * processes samples; it yields no result.
     */
    public static class NativeFlushAction implements ResultTask {
        public final DelayEstimateRenderer owner;

        public NativeFlushAction(final DelayEstimateRenderer owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            final DelayEstimator estimator = owner.estimator;
            final long handle = estimator.nativeHandle;
            if (handle != 0L) {
                estimator.native_flush(handle);
            }
        }

        @Override
        public Object getResult() {
            return null;
        }
    }

    public static class DelayEstimateActionCreator
            implements CancellableActionPool.CancellableActionCreator<Void> {
        private final DelayEstimateRenderer mOwner;

        public DelayEstimateActionCreator(DelayEstimateRenderer mOwner) {
            this.mOwner = mOwner;
        }

        @Override
        public CancellableActionPool.CancellableAction<Void> create() {
            return new DelayEstimateAction(mOwner);
        }
    }

    public static class DelayEstimateAction extends CancellableActionPool.CancellableAction<Void> {
        public MediaSample buffer;
        public int index;
        public final DelayEstimateRenderer owner;

        public DelayEstimateAction(final DelayEstimateRenderer owner) {
            this.owner = owner;
        }

        @Override
        public void cancel() {
            // The null check covers an action cancelled before a sample was assigned. index
            // returns to 0 so a reused action defaults to the first stream.
            if (buffer != null) {
                buffer.release();
                buffer = null;
            }
            index = 0;
        }

        @Override
        public void execute() {
            try {
                // The read window runs from position 0 to the sample's flags value, which is used
                // here as the count of valid bytes. For example, flags of 1920 on a 4096-byte
                // buffer exposes bytes 0 to 1919, and the limit is put back to capacity
                // afterwards.
                ByteBuffer byteBuffer = buffer.getBuffer();
                ((Buffer) byteBuffer).rewind();
                ((Buffer) byteBuffer).limit(buffer.getFlags());
                synchronized (owner.bufferLock) {
                    // Pin 0 feeds the first argument and pin 1 the second. Any other index passes
                    // nothing to the estimator.
                    if (index == 0) {
                        owner.estimator.process(byteBuffer, null);
                    } else if (index == 1) {
                        owner.estimator.process(null, byteBuffer);
                    }
                }
                ((Buffer) byteBuffer).limit(byteBuffer.capacity());
            } finally {
                // The sample is released here even when process throws, and index returns to 0 for
                // the action's next use.
                buffer.release();
                index = 0;
            }
        }

    }

    public static class DelayEstimateInputPin extends ProcessingInputPin {
        /**
         * Every offered format is mono 16-bit PCM; only the sample rate differs.
         */
        public static final KTVAudioFormat[] SUPPORTED_FORMATS = {
                new KTVAudioFormat(48000, 1, KTVAudioFormat.BitPerSample.PCM_16_BIT),
                new KTVAudioFormat(32000, 1, KTVAudioFormat.BitPerSample.PCM_16_BIT),
                new KTVAudioFormat(16000, 1, KTVAudioFormat.BitPerSample.PCM_16_BIT),
        };

        public final DelayEstimateRenderer owner;
        /**
         * 0 for the first input, 1 for the second. It picks which estimator stream this pin's
         * samples go to.
         */
        public int index;

        public DelayEstimateInputPin(final DelayEstimateRenderer owner, final int index) {
            super(owner);
            this.owner = owner;
            this.index = index;
        }

        @Override
        public boolean newSegment(TimeValue ts) {
            // Readiness is marked under stateLock so it stays consistent with flush, which checks
            // both flags under the same lock.
            synchronized (owner.stateLock) {
                if (index == 0) {
                    owner.firstInputReady = true;
                } else if (index == 1) {
                    owner.secondInputReady = true;
                }
            }
            return true;
        }


        @Override
        public Vector<KTVMediaFormat> getSupportedFormats() {
            final Vector<KTVMediaFormat> changeFormats = new Vector<>();
            // Once either pin is connected, only that pin's format is offered, so both inputs end
            // up with the same format. The first pin is checked first.
            if (owner.firstPin.isConnected()) {
                changeFormats.add(owner.firstPin.format);
            } else if (owner.secondPin.isConnected()) {
                changeFormats.add(owner.secondPin.format);
            } else {
                for (int i = 0; i < SUPPORTED_FORMATS.length; ++i) {
                    KTVMediaFormat format = new KTVMediaFormat(KTVMediaFormat.MajorFormat.AUDIO,
                            KTVMediaFormat.SubFormat.PCM_DATA, SUPPORTED_FORMATS[i], null);
                    changeFormats.add(format);
                }
            }

            return changeFormats;
        }

        @Override
        public boolean tryConnect(boolean force, Pin.OutputPin listener) {
            if (force) {
                boolean initResult = true;
                // the estimator is initialised once both inputs are connected
                if ((index == 0 || owner.firstPin.isConnected()) && (index == 1 || owner.secondPin.isConnected())) {
                    final KTVMediaFormat firstFormat = owner.firstPin.format;
                    final KTVMediaFormat secondFormat = owner.secondPin.format;
                    final DelayEstimator estimator = owner.estimator;
                    final KTVAudioFormat firstAudio = firstFormat.audioFormat;
                    final KTVAudioFormat secondAudio = secondFormat.audioFormat;
                    final long handle = estimator.nativeHandle;
                    // With no native handle the connect fails. Otherwise init gets, for each
                    // stream, the sample rate, the bit depth as bytes shifted left by 3 (2 bytes
                    // gives 16), the channel count and whether it is float.
                    if (handle == 0L) {
                        initResult = false;
                    } else {
                        initResult = estimator.native_init(handle,
                                firstAudio.sampleRate, firstAudio.bitPerSample.getBytes() << 3,
                                firstAudio.channels,
                                firstAudio.bitPerSample == KTVAudioFormat.BitPerSample.PCM_FLOAT,
                                secondAudio.sampleRate, secondAudio.bitPerSample.getBytes() << 3,
                                secondAudio.channels,
                                secondAudio.bitPerSample == KTVAudioFormat.BitPerSample.PCM_FLOAT);
                    }
                }
                if (!initResult) {
                    return false;
                }
            }
            // A forced connect that gets this far records the output pin and returns true. An
            // unforced one calls isDynamicFormat and returns false.
            if (force) {
                connectedPin = listener;
            } else {
                isDynamicFormat();
            }
            return force;
        }

        @Override
        public NodeConnectedResult negotiate(final KTVMediaFormat mediaFormat) {
            final Vector<KTVMediaFormat> changeFormats = getSupportedFormats();
            if (changeFormats.isEmpty()) {
                return NodeConnectedResult.CONNECTED_FAILED;
            }

            KTVMediaFormatMatcher.CompareResult result = KTVMediaFormatMatcher.CompareResult.MEDIA_FORMAT_MATCHED;
            // The first match wins. If none matches, the last comparison's result decides the
            // connection result.
            for (int i = 0; i < changeFormats.size(); ++i) {
                result = KTVMediaFormatMatcher.compare(mediaFormat, changeFormats.get(i));
                if (result == KTVMediaFormatMatcher.CompareResult.MEDIA_FORMAT_MATCHED) {
                    return NodeConnectedResult.CONNECTED_SUCCESS;
                }
            }

            return NodeConnectedResult.mediaFormatCompareResultToConnectedResult(result);
        }

        @Override
        public ResultCode doProcess(MediaSample buffer) {
            // Samples are queued rather than processed here, so the result is always SUCCESS and
            // estimator outcomes never reach the caller.
            final DelayEstimateAction action = (DelayEstimateAction) owner.actionPool.obtain();
            action.buffer = buffer;
            action.index = index;
            owner.thread.postTask(action, owner.thread.taskTiming);
            return PipeLineErrorCode.SUCCESS;
        }

        @Override
        public boolean flush() {
            synchronized (owner.stateLock) {
                // Until both inputs have started a segment, the flush does nothing. After that,
                // queued samples are cancelled first, then a native flush is posted to the
                // estimator thread. Either way true is returned.
                if (owner.secondInputReady && owner.firstInputReady) {
                    owner.actionPool.cancelAll();
                    final NativeFlushAction flushAction = new NativeFlushAction(owner);
                    owner.thread.postTask(flushAction, owner.thread.taskTiming);
                }
                return true;
            }
        }

        @Override
        public boolean endOfStream() {
            return true;
        }

        @Override
        public int getMinBuffers() {
            // At least four buffers are requested whatever the format.
            return 4;
        }

        @Override
        public int getMaxBuffers() {
            // Reports 0 here, whereas AsyncAbstractRenderer's pin reports a computed buffer size
            // through this method.
            return 0;
        }
    }
}
