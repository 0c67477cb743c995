/*
 * Classifies a drain outcome: isSuccess treats both SUCCESS and END_OF_STREAM as success, and only
 * FAILURE as not.
 */
package com.dradalio.core.engine.media.audio.decoder;

public enum MediaCodecAsyncAudioDecoder$DrainResult {
    END_OF_STREAM,FAILURE,SUCCESS;

    public boolean isSuccess() {
        MediaCodecAsyncAudioDecoder$DrainResult success = SUCCESS;
        return this == success || this == END_OF_STREAM;
    }
}
