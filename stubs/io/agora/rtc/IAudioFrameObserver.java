// Stand-in for the Agora RTC SDK v3 API (io.agora.rtc). Maven Central serves only the 4.x SDK,
// whose package (io.agora.rtc2) and API differ and whose native library cannot load on the JVM.
// A plain engine with no media (see RtcEngine).
package io.agora.rtc;

import io.agora.rtc.audio.AudioParams;

public interface IAudioFrameObserver {
    int POSITION_PLAYBACK = 1;
    int POSITION_RECORD = 2;
    int POSITION_MIXED = 4;
    int POSITION_BEFORE_MIXING = 8;

    boolean onRecordFrame(AudioFrame audioFrame);

    boolean onPlaybackFrame(AudioFrame audioFrame);

    boolean onPlaybackFrameBeforeMixing(AudioFrame audioFrame, int uid);

    boolean onMixedFrame(AudioFrame audioFrame);

    boolean isMultipleChannelFrameWanted();

    boolean onPlaybackFrameBeforeMixingEx(AudioFrame audioFrame, int uid, String channelId);

    int getObservedAudioFramePosition();

    AudioParams getRecordAudioParams();

    AudioParams getPlaybackAudioParams();

    AudioParams getMixedAudioParams();
}
