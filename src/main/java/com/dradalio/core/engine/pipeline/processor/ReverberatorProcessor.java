/*
 * In-place reverb stage. When its output pin connects, it creates a native reverberator for the
 * negotiated sample rate. While the enabled flag is set, each sample's buffer is processed by that
 * instance back into itself. The pins accept only two-channel float PCM audio. Results are kept in
 * lastResult, which starts at success and becomes REVERBERATION_ERROR after a failed native call.
 * That error's code is packed from a class code assigned through the component registry.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.media.audio.effect.AudioReverberator;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;
import app.registry.ComponentRegistry;
import app.util.PayUtilsKt;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReverberatorProcessor extends AbstractProcessorInPlace {
    public final AudioReverberator reverberator = new AudioReverberator();
    /**
     * Off by default; while it is false, processInPlace leaves the buffer untouched and returns
     * the last result.
     */
    public final AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * Held across reading the native handle and the native call, so code that changes the handle
     * under this same lock cannot do so mid-call.
     */
    public final Object lock = new Object();
    /**
     * Nothing in this class resets it, so after one failure every later call, enabled or not,
     * returns the error.
     */
    public ResultCode lastResult = PipeLineErrorCode.SUCCESS;

    public ReverberatorProcessor(String name) {
        super(name, AllocateRule.UP_STREAM);
    }

    @Override
    public SharedAllocatorOutputPin createOutputPin() {
        return new ReverberatorInputAllocator(this, 0);
    }

    @Override
    public SharedAllocatorInputPin createInputPin() {
        return new ReverberatorOutputAllocator(this, 0);
    }

    @Override
    public ResultCode processInPlace(MediaSample sample) {
        if (!enabled.get()) {
            return lastResult;
        }

        int bitPerSampleBytes = sample.getFormat().audioFormat.bitPerSample.getBytes();
        ByteBuffer buffer = sample.getBuffer();
        // Rewinds so the native code sees the buffer from position zero.
        buffer.rewind();
        // Dividing by the bytes per sample turns the values from getFlags and getIndex into sample
        // counts; for example, 4096 with 4-byte samples gives 1024.
        int limit = sample.getFlags() / bitPerSampleBytes;
        int capacity = sample.getIndex() / bitPerSampleBytes;

        int result;
        synchronized (lock) {
            long handle = reverberator.nativeHandle;
            // The same buffer is passed as both source and destination, so the output overwrites
            // the input; a zero handle counts as a failure with -1.
            result = handle == 0L ? -1 : reverberator.native_process(handle, buffer, limit, buffer, capacity);
        }

        // Only a negative result changes the outcome; zero or positive leaves lastResult as it
        // was.
        if (result < 0) {
            lastResult = ReverberatorResult.REVERBERATION_ERROR;
        }

        return lastResult;
    }

    public enum ReverberatorResult implements ResultCode {
        REVERBERATION_ERROR(PipeLineErrorCode.PROCESSOR_ERROR, (short) 1);

        public final long codeValue;

        /**
         * Packs PROCESSOR_ERROR, the class code registered under ReverberatorProcessor's class
         * name, and the sub-code. The registry must hold that name before this enum is first used.
         */
        ReverberatorResult(PipeLineErrorCode returnCode, short sub) {
            ComponentRegistry registry = ComponentRegistry.instance;
            String name = ReverberatorProcessor.class.getName();
            this.codeValue = PayUtilsKt.packErrorCode(returnCode, registry.classCodes.get(name).shortValue(), sub);
        }

        @Override
        public long getCodeValue() {
            return codeValue;
        }

        @Override
        public short getPipeLineErrorCodeValue() {
            // Extracts the high word of the packed code; isSuccess compares it with the value of
            // SUCCESS.
            return PayUtilsKt.getHighWord(codeValue);
        }

        @Override
        public boolean isSuccess() {
            return getPipeLineErrorCodeValue() == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue();
        }
    }

    /**
     * Serves as the input pin returned by createInputPin and adds nothing to InPlaceInputPin.
     */
    public static class ReverberatorOutputAllocator extends InPlaceInputPin {
        public ReverberatorOutputAllocator(ReverberatorProcessor owner, int index) {
            super(owner, index);
        }
    }

    public static class ReverberatorInputAllocator extends InPlaceOutputPin {
        public final ReverberatorProcessor owner;

        public ReverberatorInputAllocator(ReverberatorProcessor owner, int index) {
            super(owner, index);
            this.owner = owner;
        }

        /**
         * native_create takes only the sample rate, while negotiate separately limits the channels
         * to two. A zero returned by native_create is stored in the handle and rejects the link,
         * and the base class receives the final decision.
         */
        @Override
        public boolean tryConnect(boolean connected, Pin.OutputPin connectedOutputPin) {
            if (connected) {
                AudioReverberator reverberator = owner.reverberator;
                KTVAudioFormat audioFormat = this.format.audioFormat;
                // Succeeds only when no native instance exists yet and a new one can be created
                connected = reverberator.nativeHandle == 0L
                        && (reverberator.nativeHandle = reverberator.native_create(audioFormat.sampleRate)) != 0L;
            }
            super.tryConnect(connected, connectedOutputPin);
            return connected;
        }

        /**
         * Same order of checks as the equalizer plus a two-channel requirement, so mono or
         * multichannel float audio gets CHANNEL_NOT_MATCHED.
         */
        @Override
        public NodeConnectedResult negotiate(KTVMediaFormat format) {
            if (format.majorFormat != KTVMediaFormat.MajorFormat.AUDIO)
                return NodeConnectedResult.MAJOR_TYPE_NOT_MATCHED;
            if (format.subFormat != KTVMediaFormat.SubFormat.PCM_DATA)
                return NodeConnectedResult.SUB_TYPE_NOT_MATCHED;
            if (format.audioFormat.bitPerSample != KTVAudioFormat.BitPerSample.PCM_FLOAT)
                return NodeConnectedResult.BIT_WIDTH_NOT_MATCHED;
            if (format.audioFormat.channels != 2) return NodeConnectedResult.CHANNEL_NOT_MATCHED;
            return NodeConnectedResult.CONNECTED_SUCCESS;
        }

        @Override
        public int getMinBuffers() {
            return 8;
        }
    }
}
