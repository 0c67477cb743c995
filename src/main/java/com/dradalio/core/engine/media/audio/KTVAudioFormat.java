/*
 * Describes a PCM audio stream as sample rate, channel count and sample width, with the nested
 * BitPerSample enum giving each width's byte size and integer value range. Static helpers turn a
 * channel count or width into integer codes and copy one format into another. equals, hashCode and
 * toString all work over the same three fields. Fields are public and mutable, so an instance can
 * be filled in place, as WavFileReader does after parsing a header.
 */
package com.dradalio.core.engine.media.audio;

import android.media.AudioFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class KTVAudioFormat {
    public int sampleRate;
    public int channels;

    public enum BitPerSample {
        PCM_8_BIT(1, false),
        PCM_16_BIT(2, false),
        PCM_24_BIT(3, false),
        PCM_32_BIT(4, false),
        PCM_64_BIT(8, false),
        PCM_FLOAT(4, true);

        private final int mBytes;
        private long mMinValues;
        private long mMaxValues;
        private final long mRangeSize;

        /**
         * For integer widths the range is built byte by byte: start from -128 and 127, then shift
         * left 8 bits per extra byte, filling the maximum's low byte with 0xFF. For 2 bytes this
         * gives -32768 and 32767, range 65536. Float samples use the fixed range -1 to 1, size 2.
         */
        BitPerSample(int bytes, boolean isFloat) {
            mBytes = bytes;
            if (!isFloat) {
                mMinValues = -1L * ((long) Byte.MAX_VALUE + 1);
                mMaxValues = Byte.MAX_VALUE;
                for (int i = 1; i < bytes; ++i) {
                    mMinValues = mMinValues << 8;
                    mMaxValues = (mMaxValues << 8) | 0xFF;
                }
                mRangeSize = mMaxValues - mMinValues + 1;
            } else {
                mMinValues = -1;
                mMaxValues = 1;
                mRangeSize = 2;
            }
        }

        @Override
        public String toString() {
            return this.name();
        }

        public int getBytes() {
            return mBytes;
        }

        public long getMaxValues() {
            return mMaxValues;
        }

        public long getMinValues() {
            return mMinValues;
        }

        public long getRangeSize() {
            return mRangeSize;
        }
    }

    public BitPerSample bitPerSample;

    public KTVAudioFormat(int sampleRate, int channels, BitPerSample bitPerSample) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitPerSample = bitPerSample;
    }

    /**
     * Leaves sampleRate and channels at 0 and picks 16-bit samples; rate and channels are filled
     * in later, as WavFileReader.open does.
     */
    public KTVAudioFormat() {
        bitPerSample = BitPerSample.PCM_16_BIT;
    }

    /**
     * Only 1 and 2 channels map to an input mask; any other count returns 0.
     */
    public static int channelMask(int channels) {
        switch (channels) {
            case 1:
                return AudioFormat.CHANNEL_IN_MONO;
            case 2:
                return AudioFormat.CHANNEL_IN_STEREO;
            default:
                return 0;
        }
    }

    public static void copyFrom(KTVAudioFormat dest, KTVAudioFormat src) {
        dest.bitPerSample = src.bitPerSample;
        dest.channels = src.channels;
        dest.sampleRate = src.sampleRate;
    }

    /**
     * Only 8-bit, 16-bit and float widths have a code; 24-, 32- and 64-bit all fall to 0.
     */
    public static int getSampleSizeCode(BitPerSample bitPerSample) {
        switch (bitPerSample) {
            case PCM_8_BIT:
                return 3;
            case PCM_16_BIT:
                return 2;
            case PCM_FLOAT:
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so a subclass instance never equals a KTVAudioFormat.
        if (KTVAudioFormat.class != obj.getClass()) {
            return false;
        }

        KTVAudioFormat peerFormat = (KTVAudioFormat) obj;
        return peerFormat.bitPerSample == bitPerSample &&
            peerFormat.channels == channels &&
            peerFormat.sampleRate == sampleRate;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields equals compares, so equal formats hash alike; a null
        // width contributes 0.
        int result = sampleRate;
        result = 31 * result + channels;
        result = 31 * result + (bitPerSample != null ? bitPerSample.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        try {
            // sample_size is written as a byte count, so 16-bit audio shows 2. An empty string is
            // returned if building the JSON throws.
            return new JSONObject()
                .put("sample_rate", sampleRate)
                .put("channels", channels)
                .put("sample_size", bitPerSample.getBytes())
                .toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}
