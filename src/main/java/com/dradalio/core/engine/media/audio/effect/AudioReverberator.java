/*
 * Bridges to a native reverberator: native_create takes a type and returns a handle, and
 * native_process takes a handle as self plus input, size, output and format.
 */
package com.dradalio.core.engine.media.audio.effect;

import java.nio.ByteBuffer;

public class AudioReverberator {
    static {
        System.loadLibrary("media");
    }

    public long nativeHandle;

    public final native long native_create(int type);

    public final native int native_process(long self,
                                              ByteBuffer in, int size,
                                              ByteBuffer out, int format);
}
