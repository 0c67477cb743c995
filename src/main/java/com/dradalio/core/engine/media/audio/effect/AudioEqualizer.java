/*
 * Bridges to a native equalizer whose handle is created in the constructor and kept in
 * nativeHandle, to be passed as self to native_init and native_flush.
 */
package com.dradalio.core.engine.media.audio.effect;

public class AudioEqualizer {
    static {
        System.loadLibrary("media");
    }

    public long nativeHandle;

    public AudioEqualizer() {
        nativeHandle = native_create();
    }

    public final native long native_create();

    public final native void native_flush(long self);

    public final native boolean native_init(long self, int format, int mode, int bitSize, boolean high);
}
