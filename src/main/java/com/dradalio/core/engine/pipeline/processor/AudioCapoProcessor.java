package com.dradalio.core.engine.pipeline.processor;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;
import com.dradalio.core.engine.media.audio.effect.AudioCapo;
import com.dradalio.core.engine.pipeline.NodeConnectedResult;
import com.dradalio.core.engine.pipeline.Pin;
import com.dradalio.core.engine.pipeline.base.KTVMediaFormat;
import com.dradalio.core.engine.pipeline.base.errorcode.PipeLineErrorCode;

import app.engine.pipeline.ProcessingInputPin;
import app.registry.ComponentRegistry;
import app.util.PayUtilsKt;
import media.pipeline.api.MediaSample;
import media.pipeline.api.ResultCode;
import media.timing.TimeValue;
import media.timing.TimeValue.Delta;
import media.timing.TraceLatch;
import media.timing.AudioTimeUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>audio capo processor</p>
 */
public class AudioCapoProcessor extends AbstractProcessorWithSharedAllocator {
    /**
     * The audio capo.
     */
    public final AudioCapo audioCapo;

    /**
     * Instantiates a new audio capo processor.
     *
     * @param name the name
     */
    public AudioCapoProcessor(String name) {
        super(name, AllocateRule.UP_STREAM);
        audioCapo = new AudioCapo();
        timestamp = new TimeValue(0L);
        duration = new Delta(0L);
        flushing = new AtomicBoolean(false);
        running = new AtomicBoolean(false);
        obj = new Object();
        errorCode = PipeLineErrorCode.SUCCESS;
    }

    /**
     * The timestamp.
     */
    public final TimeValue timestamp;
    /**
     * The duration.
     */
    public final Delta duration;
    /**
     * The flushing.
     */
    public final AtomicBoolean flushing;
    /**
     * The running.
     */
    public final AtomicBoolean running;
    /**
     * The obj.
     */
    public final Object obj;
    /**
     * The error code.
     */
    public ResultCode errorCode;


    /**
     * Receive end of stream.
     *
     * @param index the index
     * @return true, if successful
     */
    @Override
    public boolean receiveEndOfStream(int index) {
        // wait until capo flush all buffers.
        synchronized (obj) {
            // Every native call holds obj and checks the handle first. So calls never overlap on
            // one handle and never run with handle 0.
            if (audioCapo.nativeHandle != 0) {
                audioCapo.native_flush(audioCapo.nativeHandle);
            }
        }
        // Drains what the native effect still holds, one empty sample per pass. n > 0 delivers the
        // sample, and n == 0 means nothing is left, so end of stream is forwarded. n < 0, or no
        // handle, records AUDIO_CAPO_ERROR. canStop sets flushing, which ends the loop with true.
        while (!flushing.get()) {
            MediaSample sample = inputPin.allocator.get(-1);
            if (sample != null) {
                int bytesPerSample = outputPin.format.audioFormat.bitPerSample.getBytes();
                int channel = outputPin.format.audioFormat.channels;
                ByteBuffer receivedBuffer = sample.getBuffer();
                ((Buffer) receivedBuffer).rewind();
                int buffer_Offset = 0;
                // Frames that fit the buffer: 4096 bytes of stereo float at 4 bytes per value
                // gives 512.
                int samplePerBuffer = receivedBuffer.capacity() / (bytesPerSample * channel);
                int n = 0;
                synchronized (obj) {
                    if (audioCapo.nativeHandle != 0) {
                        n = audioCapo.native_receiveSamples(audioCapo.nativeHandle, receivedBuffer, samplePerBuffer);
                    } else {
                        n = -1;
                    }
                }
                if (n > 0) {
                    // Bytes actually produced: 300 stereo float frames is 2400 bytes.
                    buffer_Offset = n * bytesPerSample * channel;
                    sample.setIndex(buffer_Offset);
                    AudioTimeUtils.bytesToDuration(buffer_Offset, sample.getFormat().audioFormat, duration);
                    sample.setDuration(duration);
                    // The timestamp advances by the duration produced, so output times follow the
                    // amount of audio emitted.
                    timestamp.addDuration(duration);
                    sample.setInfo(timestamp);
                    ((ProcessingInputPin) inputPin.connectedPin).processInput(sample);
                } else {
                    sample.release();
                    if (n < 0) {
                        errorCode = AudioErrorCode.AUDIO_CAPO_ERROR;
                        return false;
                    } else {
                        return super.receiveEndOfStream(index);
                    }
                }
            } else {
                // No empty sample is available, so end of stream is passed on without draining
                // further.
                return super.receiveEndOfStream(index);
            }
        }
        return true;
    }

    /**
     * Flush the input pin.
     *
     * @param portIndex the port index
     * @return true, if successful
     */
    @Override
    public boolean flush(int portIndex) {
        synchronized (obj) {
            if (audioCapo.nativeHandle != 0) {
                // Discards data held inside the native effect so that it cannot appear in output
                // after the flush.
                audioCapo.native_clear(audioCapo.nativeHandle);
            }
        }
        return super.flush(portIndex);
    }

    /**
     * Receive new segment and reset timestamp.
     *
     * @param portIndex the port index
     * @param starTime  the star time
     * @return true, if successful
     */
    @Override
    public boolean receiveNewSegment(int portIndex, TimeValue starTime) {
        // Output timestamps restart from the segment start.
        timestamp.nanos = starTime.nanos;
        return super.receiveNewSegment(portIndex, starTime);
    }

    /**
     * Creates the output pin.
     *
     * @return the shared allocator output pin
     * @see AbstractProcessorWithSharedAllocator#createOutputPin()
     */
    @Override
    public SharedAllocatorOutputPin createOutputPin() {
        return new AudioInputPin(this, 0);
    }

    /**
     * Creates the input pin.
     *
     * @return the shared allocator input pin
     * @see AbstractProcessorWithSharedAllocator#createInputPin()
     */
    @ Override

    public SharedAllocatorInputPin createInputPin() {
        return new AudioOutputPin(this, 0);
    }

    /**
     * Process a sample.
     *
     * @param sample the sample
     * @return the result code
     * @see AbstractProcessorWithSharedAllocator#process(MediaSample)
     */
    @ Override

    public ResultCode process(MediaSample sample) {
        // While not running, samples pass through unchanged and the timestamp tracks the input.
        // Processed output then continues from the last passed-through time.
        if (!running.get()) {
            timestamp.nanos = sample.getInfo().nanos;
            return inputPin.process(sample);
        } else {
            int bytesPerSample = sample.getFormat().audioFormat.bitPerSample.getBytes();
            int channel = sample.getFormat().audioFormat.channels;
            ByteBuffer receivedBuffer = sample.getBuffer();
            ((Buffer) receivedBuffer).rewind();
            int buffer_Offset = 0;
            // The getFlags() value is divided as a byte count: 2048 with stereo float gives 256
            // frames.
            int samplePerBuffer = sample.getFlags() / (bytesPerSample * channel);
            int n = 0;
            synchronized (obj) {
                if (audioCapo.nativeHandle != 0) {
                    // Processes in place; the same buffer is both input and output.
                    n = audioCapo.native_process(audioCapo.nativeHandle, receivedBuffer, samplePerBuffer,
                            receivedBuffer);
                } else {
                    n = -1;
                }
            }
            if (n > 0) {
                buffer_Offset = n * bytesPerSample * channel;
            } else {
                // With n == 0 the stored errorCode is returned. It is SUCCESS unless an earlier
                // call failed, because errorCode is never reset in this class.
                sample.release();
                if (n < 0) {
                    errorCode = AudioErrorCode.AUDIO_CAPO_ERROR;
                }
                return errorCode;
            }
            sample.setIndex(buffer_Offset);
            AudioTimeUtils.bytesToDuration(buffer_Offset, sample.getFormat().audioFormat, duration);
            sample.setDuration(duration);
            timestamp.addDuration(duration);
            sample.setInfo(timestamp);
            return inputPin.process(sample);
        }
    }

    /**
     * Can prepare.
     *
     * @return true, if successful
     */
    @Override
    public boolean canPrepare() {
        // Reset so that receiveEndOfStream drains again after a restart.
        flushing.set(false);
        return true;
    }

    /**
     * Can stop.
     *
     * @param tracer the tracer
     * @return true, if successful
     */
    @Override
    public boolean canStop(TraceLatch tracer) {
        // Setting flushing first ends any drain loop running in receiveEndOfStream.
        flushing.set(true);
        stopPins();
        tracer.arrive(this);
        return true;
    }

    /**
     * <p> audio error code</p>
     *
     * @see ResultCode
     */
    public enum AudioErrorCode implements ResultCode {
        /**
         * The audio capo error.
         */
        AUDIO_CAPO_ERROR(PipeLineErrorCode.CODEC_ERROR, (short) 1);
        public final long codeValue;

        AudioErrorCode(PipeLineErrorCode errorCode, short errorType) {
            // Runs at class initialization, so the registry must already hold an entry for
            // AudioCapoProcessor.
            codeValue = PayUtilsKt.packErrorCode(errorCode,
                    ComponentRegistry.instance.classCodes.get(AudioCapoProcessor.class.getName()).shortValue(), errorType);
        }

        @Override
        public long getCodeValue() {
            return codeValue;
        }

        @Override
        public short getPipeLineErrorCodeValue() {
            return PayUtilsKt.getHighWord(codeValue);
        }

        @Override
        public boolean isSuccess() {
            return getPipeLineErrorCodeValue() == PipeLineErrorCode.SUCCESS.getPipeLineErrorCodeValue();
        }
    }

    /**
     * <p>input pin</p>
     *
     * @see SharedAllocatorInputPin
     */
    public static class AudioOutputPin extends SharedAllocatorInputPin {

        /**
         * Instantiates a new audio output pin.
         *
         * @param owner the owner
         * @param index the index
         */
        public AudioOutputPin(AudioCapoProcessor owner, int index) {
            super(owner, index);
        }
    }

    /**
     * <p>output pin</p>
     *
     * @see SharedAllocatorOutputPin
     */
    public static class AudioInputPin extends SharedAllocatorOutputPin {
        public final AudioCapoProcessor owner;

        /**
         * Instantiates a new audio input pin.
         *
         * @param owner the owner
         * @param index the index
         */
        public AudioInputPin(AudioCapoProcessor owner, int index) {
            super(owner, index);
            this.owner = owner;
        }

        /**
         * Try connect.
         *
         * @param attemptSuccess the attempt success
         * @param listener   the listener
         * @return true, if successful
         * @see SharedAllocatorOutputPin#tryConnect(boolean, Pin.OutputPin)
         */
        @Override
        public boolean tryConnect(boolean attemptSuccess, Pin.OutputPin listener) {
            // The native handle is created once and reused across reconnects. The connection
            // succeeds only if the handle is non-zero and prepare returns 0 for the negotiated
            // rate and channels. super receives the final flag.
            if (attemptSuccess) {
                AudioCapo audioCapo = owner.audioCapo;
                KTVAudioFormat audioFormat = format.audioFormat;
                if (audioCapo.nativeHandle == 0) {
                    audioCapo.nativeHandle = audioCapo.native_create();
                }
                attemptSuccess = audioCapo.nativeHandle != 0
                        && audioCapo.native_prepare(audioCapo.nativeHandle, audioFormat.sampleRate,
                        audioFormat.channels) == 0;
            }
            super.tryConnect(attemptSuccess, listener);
            return attemptSuccess;
        }

        /**
         * Gets the min buffers.
         *
         * @return the min buffers
         */
        @Override
        public int getMinBuffers() {
            return 8;
        }

        /**
         * Negotiate.
         *
         * @param requestFormat the request format
         * @return the node connected result
         * @see SharedAllocatorOutputPin#negotiate(KTVMediaFormat)
         */
        @Override
        public NodeConnectedResult negotiate(KTVMediaFormat requestFormat) {
            // Accepts only mono or stereo float PCM, the layout that the frame arithmetic in
            // process assumes.
            if (requestFormat.majorFormat != KTVMediaFormat.MajorFormat.AUDIO) {
                return NodeConnectedResult.MAJOR_TYPE_NOT_MATCHED;
            }
            if (requestFormat.subFormat != KTVMediaFormat.SubFormat.PCM_DATA) {
                return NodeConnectedResult.SUB_TYPE_NOT_MATCHED;
            }
            if (requestFormat.audioFormat.bitPerSample != KTVAudioFormat.BitPerSample.PCM_FLOAT) {
                return NodeConnectedResult.BIT_WIDTH_NOT_MATCHED;
            }
            if (requestFormat.audioFormat.channels != 1 && requestFormat.audioFormat.channels != 2) {
                return NodeConnectedResult.CHANNEL_NOT_MATCHED;
            }
            return NodeConnectedResult.CONNECTED_SUCCESS;
        }
    }
}
