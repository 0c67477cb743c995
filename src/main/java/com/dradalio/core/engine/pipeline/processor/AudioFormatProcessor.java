/*
 * Checks that an upstream audio format fits this in-place stage and prepares each sample's buffer
 * for in-place work. The output-side pin's negotiate accepts only PCM audio at 48000, 16000 or
 * 32000 Hz, mono, with 16-bit or float samples, and returns the code for the first check that
 * fails. setFormat stores the agreed format in two fields, and tryConnect reads one of them.
 * createOutputPin builds an AudioInputPin and createInputPin an AudioOutputPin; both use pin index
 * 0.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioFormatProcessor extends AbstractProcessorInPlace {

    @Override
    public ResultCode processInPlace(final MediaSample frame) {
        // Casting to Buffer binds the calls to Buffer.rewind and Buffer.limit. Code compiled on
        // newer JDKs, where ByteBuffer overrides these with covariant returns, then still links on
        // older runtimes.
        ByteBuffer lineBuffer = frame.getBuffer();
        ((Buffer) lineBuffer).rewind();
        final int capacity = lineBuffer.capacity();
        // The limit comes from the sample's flags, so that value must lie in 0..capacity;
        // otherwise limit throws IllegalArgumentException.
        final int limit = frame.getFlags();
        ((Buffer) lineBuffer).limit(limit);
        throw null;
    }

    @Override
    public boolean canRelease() {
        throw null;
    }

    protected AudioFormatProcessor() {
        super(null, null);
    }

    @Override
    public SharedAllocatorOutputPin createOutputPin() {
        return new AudioFormatProcessor.AudioInputPin(this,0);
    }
    @Override
    public SharedAllocatorInputPin createInputPin() {
        return new AudioFormatProcessor.AudioOutputPin(this,0);
    }

    /**
     * Keeps the accepted format in format2 as well as the inherited format field.
     */
    public static class AudioInputPin extends InPlaceOutputPin {
        public final AudioFormatProcessor processor;
        public KTVMediaFormat format2;
        public AudioInputPin(final AudioFormatProcessor processor, int pinIndex) {
            super(processor,pinIndex);
            this.processor = processor;
        }

        @Override
        public NodeConnectedResult negotiate(final KTVMediaFormat format2)
        {
            // Checks run in a fixed order, so only the first mismatch is reported. For example, a
            // 44100 Hz stereo PCM format returns SAMPLE_RATE_NOT_MATCHED, not CHANNEL_NOT_MATCHED.
            if (format2.majorFormat != KTVMediaFormat.MajorFormat.AUDIO) {
                return NodeConnectedResult.MAJOR_TYPE_NOT_MATCHED;
            }
            if (format2.subFormat != KTVMediaFormat.SubFormat.PCM_DATA) {
                return NodeConnectedResult.SUB_TYPE_NOT_MATCHED;
            }
            // audioFormat is used without a null check, so an audio PCM format must carry one.
            KTVAudioFormat audioFormat = format2.audioFormat;
            if(audioFormat.sampleRate != 48000 && audioFormat.sampleRate != 16000 && audioFormat.sampleRate != 32000) {
                return NodeConnectedResult.SAMPLE_RATE_NOT_MATCHED;
            }
            if(audioFormat.channels != 1) {
                return NodeConnectedResult.CHANNEL_NOT_MATCHED;
            }
            if(audioFormat.bitPerSample != KTVAudioFormat.BitPerSample.PCM_16_BIT && audioFormat.bitPerSample != KTVAudioFormat.BitPerSample.PCM_FLOAT) {
                return NodeConnectedResult.BIT_WIDTH_NOT_MATCHED;
            }
            
            return NodeConnectedResult.CONNECTED_SUCCESS;
        }
        @Override
        public void setFormat(final KTVMediaFormat format) {
            this.format2= format;
            this.format = format;

        }
        @Override
        public boolean tryConnect(boolean isConnect, final Pin.OutputPin pin) {
            // On a disconnect request, isDynamicFormat is called with its result ignored,
            // connectedPin is left as it was, and false is returned.
            if(isConnect == false) {
                if(isConnect) {
                    connectedPin = pin;
                } else {
                    isDynamicFormat();
                }
                return isConnect;
            }
            // A connect request reads format2, so setFormat must have run first.
            KTVMediaFormat format = this.format2;
            KTVAudioFormat audioFormat = format.audioFormat;
            throw null;
        }
    }

    public static class AudioOutputPin extends InPlaceInputPin {
    	public AudioOutputPin(final AudioFormatProcessor processor, int pinId) {
    		super(processor,pinId);
        }
    }
}
