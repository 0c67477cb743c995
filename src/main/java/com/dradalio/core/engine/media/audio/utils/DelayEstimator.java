/*
 * Wraps a native delay estimator fed with a microphone stream and a music stream. Its handle is
 * created as each instance is constructed.
 */
package com.dradalio.core.engine.media.audio.utils;

import java.nio.ByteBuffer;

public class DelayEstimator {
    static {
        System.loadLibrary("media");
    }

    public long nativeHandle = native_create();


    public final native long native_create();

    public void process(ByteBuffer bufferInMic, ByteBuffer bufferOutMusic) {
        if (nativeHandle == 0) {
            return;
        }
        // Each buffer's limit is passed as its size, and a null buffer is passed with size 0. The
        // mic buffer goes to the far arguments and the music buffer to the near ones.
        native_process(nativeHandle, bufferInMic, bufferInMic == null ? 0 : bufferInMic.limit(), bufferOutMusic, bufferOutMusic == null ? 0 : bufferOutMusic.limit());
    }

    public final native void native_process(
        long self,
        ByteBuffer far, int farSize,
        ByteBuffer near, int nearSize
    );

    public final native void native_reset(long self);

    public final native void native_release(long self);

    public final native void native_flush(long self);

    public final native boolean native_init(
        long self,
        int farFs, int nearFs, int frameSize,
        boolean skew, int minDelay, int maxDelay,
        int window, boolean refine
    );
}
