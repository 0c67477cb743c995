/*
 * Thin bridge to a native effect: native_create returns a handle, and every other call takes that
 * handle as self. Nothing here assigns nativeHandle, so it stays 0 until set from outside.
 */
package com.dradalio.core.engine.media.audio.effect;

import java.nio.ByteBuffer;

public class AudioCapo {
    static {
        System.loadLibrary("media");
    }

    public long nativeHandle;

    public final native long native_create();

    public final native void native_clear(long self);

    public final native void native_flush(long self);

    public final native int native_prepare(long self, int format, int mode);

    public final native int native_process(long self, ByteBuffer in, int size, ByteBuffer out);

    public final native int native_receiveSamples(long self, ByteBuffer buffer, int size);
}
