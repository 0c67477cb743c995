/*
 * Loads the native media library when the class is first used and defines integer-coded enums for
 * stream state, audio API, input preset and sample format. Each constant keeps its code in a
 * public value field read through getValue. Only StreamState can map a code back to a constant.
 */
package com.dradalio.core.engine.media.audio.device;

import java.nio.ByteBuffer;

public class AudioDeviceWrapper {
    static {
        System.loadLibrary("media");
    }

    private ByteBuffer onFeedAudio(int size) {
        throw null;
    }

    private void onFeedFinish(int size) {
        throw null;
    }

    private boolean onBufferArrived() {
        return false;
    }

    private void onBufferFilled(int size) {}

    private ByteBuffer queryBuffer(int size) {
        return null;
    }

    private boolean willBeFeedAudio() {
        return false;
    }

    public enum StreamState {
        Uninitialized(0),
        Unknown(1),
        Open(2),
        Starting(3),
        Started(4),
        Pausing(5),
        Paused(6),
        Flushing(7),
        Flushed(8),
        Stopping(9),
        Stopped(10),
        Closing(11),
        Closed(12),
        Disconnected(13),
        ;

        public int value;
        StreamState(int value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code matches, so 4
         * gives Started. A code with no constant, such as 42 or -1, yields Unknown rather than
         * null.
         */
        public static StreamState parseInt(int value) {
            StreamState[] values = values();
            for (int i = 0; i < values.length; i++) {
                if (values[i].getValue() == value) {
                    return values[i];
                }
            }
            return Unknown;
        }

        public int getValue() {
            return value;
        }

    }

    public enum AudioAPI {
        Unspecified(0),
        OpenSLES(1),
        AAudio(2);

        public int value;
        AudioAPI(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Codes are not contiguous: 2, 3, 4 and 8 have no preset here.
     */
    public enum InputPreset {
        Generic(1),
        Camcorder(5),
        VoiceRecognition(6),
        VoiceCommunication(7),
        Unprocessed(9),
        VoicePerformance(10);

        public int value;

        InputPreset(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    public enum SampleFormat {
        Unspecified(0),
        I16(1),
        Float(2),
        I24(3),
        I32(4),
        ;

        public int value;

        SampleFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

}
