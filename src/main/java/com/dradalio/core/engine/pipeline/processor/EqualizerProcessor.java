/*
 * Audio equalizer stage whose output pin accepts only float PCM audio and initializes the native
 * equalizer when a link is made. process records each sample's time and hands the same sample
 * object straight to the SampleSink that owns the output pin's peer. The volatile flushing flag
 * ties the lifecycle calls together: canStop raises it before stopping the pins,
 * receiveEndOfStream checks it, and canPrepare clears it. Each native call here first checks that
 * the handle is non-zero. EqualizerInputAllocator extends SharedAllocatorOutputPin and serves as
 * the output pin, while EqualizerOutputAllocator serves as the input pin.
 */
package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.media.audio.effect.AudioEqualizer;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import sink.SampleSink;
import media.timing.TimeValue;
import media.timing.TraceLatch;

import java.util.concurrent.atomic.AtomicBoolean;

public class EqualizerProcessor extends AbstractProcessorWithSharedAllocator {
    public final AudioEqualizer equalizer = new AudioEqualizer();
    /**
     * Holds the last position seen, taken from a new segment's start or from a sample's info
     * value; it starts at zero.
     */
    public final TimeValue timestamp = new TimeValue(0L);
    /**
     * Volatile, so a change made in canStop is visible to threads that call receiveEndOfStream or
     * canPrepare.
     */
    public volatile boolean flushing = false;

    public EqualizerProcessor(String name) {
        super(name, AllocateRule.UP_STREAM);
        new AtomicBoolean(false);
    }

    @Override
    public SharedAllocatorOutputPin createOutputPin() {
        return new EqualizerInputAllocator(this, 0);
    }

    @Override
    public SharedAllocatorInputPin createInputPin() {
        return new EqualizerOutputAllocator(this, 0);
    }


    @Override
    public boolean receiveEndOfStream(int index) {
        // End of stream is swallowed once the processor is stopping
        if (flushing) return true;
        return super.receiveEndOfStream(index);
    }

    /**
     * Calls native_flush only when a native handle exists, then lets the base class flush the pin
     * either way.
     */
    @Override
    public boolean flush(int index) {
        if (equalizer.nativeHandle != 0L) {
            equalizer.native_flush(equalizer.nativeHandle);
        }
        return super.flush(index);
    }

    /**
     * Stores the segment start before forwarding, so timestamp reflects the new segment even
     * before any sample arrives.
     */
    @Override
    public boolean receiveNewSegment(int index, TimeValue newSegment) {
        this.timestamp.value = newSegment.value;
        return super.receiveNewSegment(index, newSegment);
    }

    /**
     * Casts the owner of the peer pin to SampleSink, so the node linked downstream must be one, or
     * a ClassCastException is thrown; the sink's result is returned as is.
     */
    @Override
    public ResultCode process(MediaSample inputSample) {
        timestamp.value = inputSample.getInfo().value;
        return ((SampleSink) outputPin.peer.getOwner()).processInput(inputSample);
    }

    @Override
    public boolean canPrepare() {
        flushing = false;
        return true;
    }

    /**
     * Sets flushing before stopPins, so an end of stream that arrives while the pins stop is
     * swallowed; it then reports this processor to the latch and returns true.
     */
    @Override
    public boolean canStop(TraceLatch l) {
        flushing = true;
        stopPins();
        l.arrive(this);
        return true;
    }

    public static class EqualizerOutputAllocator extends SharedAllocatorInputPin {
        public EqualizerOutputAllocator(EqualizerProcessor owner, int index) {
            super(owner, index);
        }
    }

    public static class EqualizerInputAllocator extends SharedAllocatorOutputPin {
        public final EqualizerProcessor owner;

        public EqualizerInputAllocator(EqualizerProcessor owner, int index) {
            super(owner, index);
            this.owner = owner;
        }

        /**
         * For a proposed link, initializes the native equalizer with the sample rate, the bit
         * depth (bytes shifted left by three, so 4 bytes gives 32 bits), the channel count and a
         * float-sample flag. A zero handle or a false init result rejects the link, and that final
         * decision is passed to the base class and returned.
         */
        @Override
        public boolean tryConnect(boolean connected, Pin.OutputPin pin) {
            if (connected) {
                AudioEqualizer equalizer = this.owner.equalizer;
                KTVAudioFormat audioFormat = this.format.audioFormat;
                connected = equalizer.nativeHandle != 0L && equalizer.native_init(equalizer.nativeHandle, audioFormat.sampleRate, audioFormat.bitPerSample.getBytes() << 3, audioFormat.channels, audioFormat.bitPerSample == KTVAudioFormat.BitPerSample.PCM_FLOAT);
            }
            super.tryConnect(connected, pin);
            return connected;
        }

        /**
         * Checks major type, then subtype, then sample width, and reports the first mismatch;
         * float PCM audio connects with any channel count or sample rate.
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
            return NodeConnectedResult.CONNECTED_SUCCESS;
        }

        @Override
        public int getMinBuffers() {
            return 8;
        }

    }
}
