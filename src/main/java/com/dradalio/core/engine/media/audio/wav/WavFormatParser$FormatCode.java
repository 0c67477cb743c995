/*
 * WAV format codes as 16-bit values. EXTENSIBLE is stored as (short) -2, the signed form of
 * 0xFFFE, so it compares correctly against a signed short read from a header.
 */
package com.dradalio.core.engine.media.audio.wav;

public enum WavFormatParser$FormatCode {
    WAVE_FORMAT_PCM((short) 1),
    WAVE_FORMAT_IEEE_FLOAT((short) 3),
    WAVE_FORMAT_ALAW((short) 6),
    WAVE_FORMAT_MULAW((short) 7),
    WAVE_FORMAT_EXTENSIBLE((short) -2);
    private short mFormatCodeValue;
    
    private WavFormatParser$FormatCode(final short formatCodeValue) {
        this.mFormatCodeValue = formatCodeValue;
    }
    
    public short getFormatCodeValue() {
        return this.mFormatCodeValue;
    }
}
