/*
 * Feeds mono float PCM through a native MIDI data generator and keeps a running total of generated
 * audio time. acceptConnection creates the native handle. Until that succeeds, renderBuffer only
 * releases each sample. Each productive renderBuffer converts the generator's output byte count
 * into a duration and adds it to pendingFrame under lock. check stores a time point in a single
 * reused InitTask; when that task runs, it overwrites pendingFrame with the point.
 */
package com.dradalio.core.engine.pipeline.renderer;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.media.audio.utils.MidiDataGeneratorWrapper;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import media.pipeline.api.Checker;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.pipeline.api.ResultTask;
import app.task3.ParallelTask;
import media.timing.AudioTimeUtils;
import media.timing.TimeValue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

public class MidiAudioRenderer
        extends AsyncAbstractRenderer
        implements Checker {

    public final MidiDataGeneratorWrapper midiGenerator = new MidiDataGeneratorWrapper();

    /**
     * Direct, native-order output buffer, created lazily and reused; it is replaced only when a
     * sample needs more capacity.
     */
    public ByteBuffer outputBuffer;

    /**
     * Running total of generated duration, read and written only while holding lock.
     */
    public final TimeValue pendingFrame = new TimeValue(0);

    /**
     * Scratch value holding the duration produced by the latest renderBuffer call.
     */
    public TimeValue.Delta currentFrame = new TimeValue.Delta(0);

    /**
     * When positive, it is added into pendingFrame at the next productive renderBuffer and then
     * reset to zero.
     */
    public final TimeValue.Delta tempFrame = new TimeValue.Delta(0);

    /**
     * Guards pendingFrame and tempFrame between the rendering thread and StateCopyAction.
     */
    public final Object lock = new Object();

    /**
     * One task instance is shared by every check call.
     */
    public final InitTask initTask = new InitTask(this);

    public MidiAudioRenderer(String id) {
        super(id);
    }

    @Override
    public NodeConnectedResult onConnect(KTVMediaFormat format) {
        // Checks run in order (major type, subtype, bit width, channel count) and the first
        // mismatch is returned. Sample rate is not checked here.
        if (format.majorFormat != KTVMediaFormat.MajorFormat.AUDIO) {
            return NodeConnectedResult.MAJOR_TYPE_NOT_MATCHED;
        }
        if (format.subFormat != KTVMediaFormat.SubFormat.PCM_DATA) {
            return NodeConnectedResult.SUB_TYPE_NOT_MATCHED;
        }
        KTVAudioFormat audioFormat = format.audioFormat;
        if (audioFormat.bitPerSample != KTVAudioFormat.BitPerSample.PCM_FLOAT) {
            return NodeConnectedResult.BIT_WIDTH_NOT_MATCHED;
        }
        if (audioFormat.channels != 1) {
            return NodeConnectedResult.CHANNEL_NOT_MATCHED;
        }
        return NodeConnectedResult.CONNECTED_SUCCESS;
    }

    @Override
    public ResultCode renderBuffer(
            MediaSample sample
    ) {
        try {
            ByteBuffer in = sample.getBuffer();
            in.rewind();
            // The sample's flags value is used as the number of valid input bytes.
            in.limit(sample.getFlags());
            ByteBuffer ioBuffer = this.outputBuffer;
            // The sample's index is the required output capacity. For example, a 4096-byte buffer
            // with index 8192 is reallocated at 8192 bytes; a buffer with capacity of at least
            // 8192 is kept.
            if (ioBuffer == null || ioBuffer.capacity() < sample.getIndex()) {
                this.outputBuffer = ByteBuffer.allocateDirect(sample.getIndex());
                this.outputBuffer.order(ByteOrder.nativeOrder());
            }
            this.outputBuffer.rewind();
            // Empty the buffer before the native call writes into it.
            this.outputBuffer.limit(0);
            // A generator that was never initialised has no native handle
            long handle = midiGenerator.nativeHandle;
            int result;
            if (handle == 0L) {
                result = -1;
            } else {
                result = midiGenerator.native_process(handle, in, in.limit(), outputBuffer);
            }
            // Zero or negative output, including the missing-handle case, adds no time but still
            // reports SUCCESS.
            if (result <= 0) {
                return PipeLineErrorCode.SUCCESS;
            }
            // Uses the connected pin's audio format. With 4-byte samples at 48000 Hz mono, 1920
            // bytes is 480 frames, which is 10 ms.
            AudioTimeUtils.bytesToDuration(result, inputPin.format.audioFormat, currentFrame);
            synchronized (lock) {
                // add temp
                if (tempFrame.isPositive()) {
                    pendingFrame.addDuration(tempFrame);
                    tempFrame.nanos = 0;
                }
                pendingFrame.addDuration(currentFrame);
            }
        } finally {
            // Runs on every path, including the early return.
            sample.release();
        }
        return PipeLineErrorCode.SUCCESS;
    }

    @Override
    public Vector<KTVMediaFormat> getSupportedFormats() {
        // Both offered formats are mono float PCM, at 48000 and 44100 Hz.
        Vector<KTVMediaFormat> formats = new Vector<>();
        formats.add(new KTVMediaFormat(
                KTVMediaFormat.MajorFormat.AUDIO,
                KTVMediaFormat.SubFormat.PCM_DATA,
                new KTVAudioFormat(
                        48000,
                        1,
                        KTVAudioFormat.BitPerSample.PCM_FLOAT),
                null));
        formats.add(new KTVMediaFormat(
                KTVMediaFormat.MajorFormat.AUDIO,
                KTVMediaFormat.SubFormat.PCM_DATA,
                new KTVAudioFormat(
                        44100,
                        1,
                        KTVAudioFormat.BitPerSample.PCM_FLOAT),
                null));
        return formats;
    }

    @Override
    public boolean acceptConnection(
            KTVMediaFormat format,
            boolean init
    ) {
        // With init false, no native handle is created and the connection is accepted as is.
        if (init) {
            KTVAudioFormat audioFormat = format.audioFormat;
            // Bit depth is bytes per sample shifted left by 3, so 4 bytes gives 32. The last
            // argument is true only for float samples.
            midiGenerator.nativeHandle = midiGenerator.native_init(
                    audioFormat.sampleRate,
                    audioFormat.channels,
                    audioFormat.bitPerSample.getBytes() << 3,
                    audioFormat.bitPerSample == KTVAudioFormat.BitPerSample.PCM_FLOAT);
            // A zero handle means native init failed, so the connection is refused.
            if (midiGenerator.nativeHandle == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ParallelTask.TaskBase<Boolean> check(
            TimeValue point
    ) {
        // Only records the point here; pendingFrame itself changes when the task runs. A second
        // check before that run overwrites the first point.
        initTask.action.pendingFrame.nanos = point.nanos;
        return initTask;
    }

    public static class InitTask
            extends ParallelTask.TaskBase {

        public final StateCopyAction action;

        public InitTask(MidiAudioRenderer owner) {
            action = new StateCopyAction(owner);
        }

        @Override
        public Object getResult() {
            return Boolean.TRUE;
        }

        @Override
        public void run() {
            // Copies the state first, then signals the latch so waiters see the updated
            // pendingFrame.
            action.run();
            latch.arrive(this);
        }

    }

    public static class StateCopyAction
            implements ResultTask {

        public final TimeValue pendingFrame = new TimeValue(0);

        public final MidiAudioRenderer owner;

        public StateCopyAction(MidiAudioRenderer owner) {
            this.owner = owner;
        }

        @Override
        public Object getResult() {
            return Boolean.TRUE;
        }

        @Override
        public void run() {
            synchronized (owner.lock) {
                // Replaces the accumulated total outright, discarding any duration added so far.
                owner.pendingFrame.nanos = pendingFrame.nanos;
            }
        }

    }
}
