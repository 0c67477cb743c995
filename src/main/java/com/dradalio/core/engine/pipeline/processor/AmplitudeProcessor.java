/*
 * Scales PCM audio samples in place by a volatile gain, passing each buffer to
 * AudioAmplitudeModifier's native routines chosen by the sample's bit depth. The pipeline calls
 * processInPlace once per sample, while gain may be written from another thread at any time.
 * Within each format branch the gain is read once, so a single native call uses a single value.
 * Failures and unsupported formats return AMPLITUDE_MODIFY_ERROR, whose code is packed from this
 * class's registry entry. onStop releases the output pin's sample pool.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.media.audio.utils.AudioAmplitudeModifier;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;

import app.registry.ComponentRegistry;
import app.util.PayUtilsKt;
import app.util.log.Logger;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.pipeline.api.SamplePool;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AmplitudeProcessor extends AbstractProcessorInPlace {
    public final AudioAmplitudeModifier amplitudeModifier;
    /**
     * Starts at -1, so samples pass through untouched until a caller sets a non-negative gain.
     */
    public volatile float gain = -1.0f;

    public AmplitudeProcessor(String name) {
        // The allocation rule is fixed to UP_STREAM for every instance.
        super(name, AllocateRule.UP_STREAM);
        this.amplitudeModifier = new AudioAmplitudeModifier();
    }

    @Override
    public AbstractProcessorWithSharedAllocator.SharedAllocatorOutputPin createOutputPin() {
        return new AmplitudeInput(this, 0);
    }

    @Override
    public AbstractProcessorWithSharedAllocator.SharedAllocatorInputPin createInputPin() {
        return new AmplitudeOutput(this,0);
    }

    @Override
    public ResultCode processInPlace(MediaSample mediaSample) {
        ByteBuffer buffer = mediaSample.getBuffer();
        ((Buffer) buffer).rewind();
        // 增益为1或无效（负数/NaN）时不做处理
        if ( gain == 1.0f || !(gain >= 0.0f)) {
            return PipeLineErrorCode.SUCCESS;
        }
        boolean success = false;
        switch (mediaSample.getFormat().audioFormat.bitPerSample){
            case PCM_16_BIT: {
                // Copies the volatile gain so the check below and the native call see the same
                // value, even if another thread changes it after the earlier test read it.
                float currentGain = gain;
                // Halves the flags value for 16-bit data; for example, flags 960 give size 480.
                // Flags of 0 or 1 give 0, which is logged and returned as an error instead of
                // being passed to native code.
                int size = mediaSample.getFlags() / 2;
                if (size > 0 && !(currentGain < 0.0f)) {
                    amplitudeModifier.native_modifyInt16_ByteBuffer(buffer, currentGain, size);
                    success = true;
                } else {
                    Logger.error("AudioAmplitudeModifier",
                            "AudioAmplitudeModifier modifyInt16ByteBuffer size <= 0 || gain < 0");
                }
                break;
            }
            case PCM_FLOAT: {
                float currentGain = gain;
                // For float data the flags value is used as the size without scaling.
                int size = mediaSample.getFlags();
                if (size > 0 && !(currentGain < 0.0f)) {
                    amplitudeModifier.native_modifyFloat_ByteBuffer(buffer, currentGain, size);
                    success = true;
                } else {
                    Logger.error("AudioAmplitudeModifier",
                            "AudioAmplitudeModifier modifyFloatByteBuffer size <= 0 || gain < 0");
                }
                break;
            }
            // Any other bit depth leaves success false, so the sample gets AMPLITUDE_MODIFY_ERROR
            // without a log entry.
            default:
                break;
        }
        return success ? PipeLineErrorCode.SUCCESS :AmplitudeErrorCode.AMPLITUDE_MODIFY_ERROR;
    }

    @Override
    public boolean onStop() {
        // outputPin comes from the base class; the null check covers a pin with no allocator, and
        // stopping still reports true.
        SamplePool samplePool = outputPin.allocator;
        if(samplePool!=null){
            samplePool.release();
        }
        return true;
    }


    public enum AmplitudeErrorCode implements ResultCode {
        AMPLITUDE_MODIFY_ERROR(PipeLineErrorCode.CODEC_ERROR, (short) 1);

        public final long errorCodeValue;

        /**
         * Runs when the enum is first initialized, so ComponentRegistry must already hold a class
         * code under AmplitudeProcessor's fully qualified name by that point.
         */
        AmplitudeErrorCode(PipeLineErrorCode errorCode, short innerError) {
            this.errorCodeValue = PayUtilsKt.packErrorCode(errorCode,
                    ComponentRegistry.instance.classCodes.get(AmplitudeProcessor.class.getName()).shortValue(), innerError);
        }

        @Override
        public long getCodeValue() {
            return errorCodeValue;
        }

        @Override
        public short getPipeLineErrorCodeValue() {
            return PayUtilsKt.getHighWord(errorCodeValue);
        }

        @Override
        public boolean isSuccess() {
            // Compares only the pipeline part read back by getHighWord, so the result follows the
            // code given to the constructor, here CODEC_ERROR.
            return getPipeLineErrorCodeValue() == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue();
        }
    }

    public static class AmplitudeInput extends AbstractProcessorInPlace.InPlaceOutputPin {
        public AmplitudeInput(AmplitudeProcessor owner, int index) {
            super(owner, index);
        }
    }

    public static class AmplitudeOutput extends AbstractProcessorInPlace.InPlaceInputPin {
        public AmplitudeOutput(AmplitudeProcessor owner, int index) {
            super(owner, index);
        }
    }
}
