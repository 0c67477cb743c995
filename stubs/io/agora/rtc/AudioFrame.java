// Stand-in for the Agora RTC SDK v3 API (io.agora.rtc). Maven Central serves only the 4.x SDK,
// whose package (io.agora.rtc2) and API differ and whose native library cannot load on the JVM.
// A plain engine with no media (see RtcEngine).
package io.agora.rtc;

import java.nio.ByteBuffer;

public class AudioFrame {
    public int type;
    public int numOfSamples;
    public int bytesPerSample;
    public int channels;
    public int samplesPerSec;
    public ByteBuffer samples;
    public long renderTimeMs;
    public int avsync_type;
}
