/*
 * native_init returns a handle built from rate, channels, bit width and a guitar flag, and
 * native_process takes a handle as self; nativeHandle is not assigned in this class.
 */
package com.dradalio.core.engine.media.audio.utils;

import java.nio.ByteBuffer;

public class MidiDataGeneratorWrapper {
    static {
        System.loadLibrary("media");
    }

    public long nativeHandle;


    public final native long native_init(int sampleRate, int channels, int bit, boolean isFromGuitar);


    public final native int native_process(long self, ByteBuffer in, int size, ByteBuffer out);
}
