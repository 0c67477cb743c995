package media.timing;

import media.timing.TimeValue.Delta;

import com.dradalio.core.engine.media.audio.KTVAudioFormat;

/**
 * Utility functions for converting between bytes in an audio stream and
 * associated times.
 */
public class AudioTimeUtils {

    /**
     * Return the duration that corresponds to {@code numBytes} bytes of audio
     * with a format of {@code format}. The answer is output into {@code delta}
     */
    public static Delta bytesToDuration(int numBytes,
            KTVAudioFormat format,
            Delta delta) {
        // Reset first, so every early return leaves a zero interval in the caller's delta.
        delta.nanos = 0;
        if (numBytes <= 0) {
            // (0 bytes => 0 delta) and negative inputs aren't supported
            return delta;
        }

        int sampleRate = format.sampleRate;
        // A zero rate or channel count would divide by zero below, so a zero interval is returned
        // instead.
        if (sampleRate == 0) {
            return delta;
        }

        int channelCount = format.channels;
        if (channelCount == 0) {
            return delta;
        }

        /*
         * The number of nanoseconds is numBytes * 1000 * 1000 * 1000 divided by
         *   (sample rate * channels * bytes per sample).
         *
         * Both the denominator and numerator could overflow for large values of
         * these variables; this is why they're of type long.
         */
        delta.nanos = 1L * 1000 * 1000 * 1000 * numBytes
                / (1L * sampleRate * channelCount * format.bitPerSample.getBytes());

        // For example, 176400 bytes at 44100 Hz, 2 channels and 2-byte samples gives 1000000000
        // ns.
        return delta;
    }

    /**
     * Convert a duration to a number of bytes. Since it can only return a whole
     * number of frames, the result is rounded up to a multiple of the frame size.
     */
    public static int durationToBytes(Delta delta, KTVAudioFormat format) {
        int channelCount = format.channels;
        int bytesPerSample = format.bitPerSample.getBytes();
        int bytesPerFrame = bytesPerSample * channelCount;
        int rate = format.sampleRate;
        // Nanoseconds are cut to whole microseconds before multiplying, and the result must fit in
        // an int. For example, 1 ms at 44100 Hz with 4-byte frames gives 176400000 / 1000000 = 176
        // bytes.
        int originalBytes = (int)(delta.nanos / 1000
                * bytesPerFrame
                * rate
                / (1000 * 1000));

        // Rounds up to whole frames: 177 bytes with 4-byte frames gives 45 frames, which is 180
        // bytes.
        int framesInAudio = (originalBytes + bytesPerFrame - 1) / bytesPerFrame;
        return framesInAudio * bytesPerFrame;
    }
}
