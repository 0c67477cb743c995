// Stand-in for the Agora RTC SDK v3 API (io.agora.rtc). Maven Central serves only the 4.x SDK,
// whose package (io.agora.rtc2) and API differ and whose native library cannot load on the JVM.
// A plain engine with no media (see RtcEngine).
package io.agora.rtc.audio;

public class AudioParams {
    public int sampleRate;
    public int channel;
    public int mode;
    public int samplesPerCall;

    public AudioParams(int sampleRate, int channel, int mode, int samplesPerCall) {
        this.sampleRate = sampleRate;
        this.channel = channel;
        this.mode = mode;
        this.samplesPerCall = samplesPerCall;
    }
}
