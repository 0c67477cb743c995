/*
 * Zeroes a ByteBuffer natively for length bytes starting at offset; DEFAULT_VALUE is 0.
 */
package com.dradalio.core.engine.media.audio.utils;

import java.nio.ByteBuffer;

public class ByteBufferHelper {

    public static final int DEFAULT_VALUE = 0;

    public native static void setMemoryZero(ByteBuffer buffer, int offset, int length);

    static {
        System.loadLibrary("media");
    }
}
