/*
 * In-place processor whose output pin negotiates float PCM audio at 16000, 32000 or 48000 Hz and
 * reports 8 from getMinBuffers. createOutputPin and createInputPin each return a new pin at index
 * 0. SampleRateInputAllocator serves as the output pin and SampleRateOutputAllocator as the input
 * pin.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;

public class SampleRateProcessor extends AbstractProcessorInPlace {


    @Override
    public SharedAllocatorOutputPin createOutputPin() {
        return new SampleRateInputAllocator(this, 0);
    }

    @Override
    public SharedAllocatorInputPin createInputPin() {
        return new SampleRateOutputAllocator(this, 0);
    }

    @Override
    public ResultCode processInPlace(MediaSample sample) {
        sample.getBuffer();
        sample.getFlags();
        throw null;
    }

    @Override
    public boolean flush(int index) {
        throw null;
    }

    /**
     * Protected, so instances come only from subclasses or this package; both base arguments are
     * null.
     */
    protected SampleRateProcessor() {
        super(null, null);
    }

    public static class SampleRateOutputAllocator extends InPlaceInputPin {
        /**
         * Accepts any AbstractProcessorWithSharedAllocator as owner, unlike the output pin, which
         * needs a SampleRateProcessor and keeps it in a field.
         */
        public SampleRateOutputAllocator(AbstractProcessorWithSharedAllocator owner, int index) {
            super(owner, index);
        }
    }

    public static class SampleRateInputAllocator extends InPlaceOutputPin {
        public final SampleRateProcessor owner;

        public SampleRateInputAllocator(SampleRateProcessor owner, int index) {
            super(owner, index);
            this.owner = owner;
        }

        /**
         * When the proposed link is already rejected, false goes to the base class and is returned
         * unchanged.
         */
        @Override
        public boolean tryConnect(boolean connected, Pin.OutputPin connectedOutputPin) {
            if (connected) {
                KTVAudioFormat audioFormat = this.format.audioFormat;
                throw null;
            }
            super.tryConnect(connected, connectedOutputPin);
            return connected;
        }

        /**
         * Type, subtype and float width are checked first and only then the rate, so 44100 Hz
         * float audio gets SAMPLE_RATE_NOT_MATCHED while 48000 Hz connects.
         */
        @Override
        public NodeConnectedResult negotiate(KTVMediaFormat format) {
            if (format.majorFormat != KTVMediaFormat.MajorFormat.AUDIO) {
                return NodeConnectedResult.MAJOR_TYPE_NOT_MATCHED;
            }
            if (format.subFormat != KTVMediaFormat.SubFormat.PCM_DATA) {
                return NodeConnectedResult.SUB_TYPE_NOT_MATCHED;
            }
            if (format.audioFormat.bitPerSample != KTVAudioFormat.BitPerSample.PCM_FLOAT) {
                return NodeConnectedResult.BIT_WIDTH_NOT_MATCHED;
            }
            switch (format.audioFormat.sampleRate) {
                case 16000:
                case 32000:
                case 48000:
                    return NodeConnectedResult.CONNECTED_SUCCESS;
                default:
                    return NodeConnectedResult.SAMPLE_RATE_NOT_MATCHED;
            }
        }

        @Override
        public int getMinBuffers() {
            return 8;
        }
    }
}
