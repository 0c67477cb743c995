/*
 * Applies a gain natively to samples in a ByteBuffer; the float variant is sized in bytes, the
 * 16-bit variant in samples.
 */
package com.dradalio.core.engine.media.audio.utils;

import java.nio.ByteBuffer;

public class AudioAmplitudeModifier {
    static {
        System.loadLibrary("media");
    }

    public final native void native_modifyFloat_ByteBuffer(ByteBuffer src, float gain, int bytesCount);

    public final native void native_modifyInt16_ByteBuffer(ByteBuffer src, float gain, int samplesCount);
}
