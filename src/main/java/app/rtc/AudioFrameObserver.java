/*
 * Observes Agora audio frames on behalf of an AgoraVideoEngine owner. Every frame callback logs a
 * debug line under the owner's tag and returns false. Only recorded frames are passed on, as event
 * 38 through owner.dispatchEvent, carrying the samples, sample count, sample rate, bytes per
 * sample and channel count. The record, mixed and playback formats share one fixed AudioParams
 * setting.
 */
package app.rtc;

import io.agora.rtc.AudioFrame;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.audio.AudioParams;

import app.log2.AppLogger;

public final class AudioFrameObserver implements IAudioFrameObserver {

  public final AgoraVideoEngine owner;

  public AudioFrameObserver(AgoraVideoEngine owner, int sampleRate, int channels, int samplesPerCall) {
    this.owner = owner;
  }

  @Override
  public int getObservedAudioFramePosition() {
    return 2;
  }

  @Override
  public AudioParams getRecordAudioParams() {
    // Sample rate 16000 Hz, one channel, mode 0 and 1024 samples per call, so each callback covers
    // 1024 / 16000 = 64 ms of audio.
    return new AudioParams(16000, 1, 0, 1024);

  }

  @Override
  public AudioParams getMixedAudioParams() {
    return new AudioParams(16000, 1, 0, 1024);
  }

  @Override
  public AudioParams getPlaybackAudioParams() {
    return new AudioParams(16000, 1, 0, 1024);
  }

  @Override
  public boolean onMixedFrame(AudioFrame audioFrame) {
    AppLogger.INSTANCE.debug(owner.tag, "onPlaybackFrameBeforeMixing");
    return false;
  }

  @Override
  public boolean onPlaybackFrameBeforeMixing(AudioFrame audioFrame, int uid) {
    AppLogger.INSTANCE.debug(owner.tag, "onPlaybackFrame");

    return false;
  }

  @Override
  public boolean isMultipleChannelFrameWanted() {
    return false;
  }

  @Override
  public boolean onRecordFrame(AudioFrame audioFrame) {
    AppLogger.INSTANCE.debug(owner.tag, "onRecordFrame frame:"+audioFrame);
    // A null frame is still logged but is not dispatched.
    if(audioFrame!=null)
    owner.dispatchEvent(38, new Comparable[]{audioFrame.samples, audioFrame.numOfSamples, audioFrame.samplesPerSec, audioFrame.bytesPerSample, audioFrame.channels});
    return false;
  }

  @Override
  public boolean onPlaybackFrame(AudioFrame audioFrame) {
    AppLogger.INSTANCE.debug(owner.tag, "onPlaybackFrame");
    return false;
  }

  @Override
  public boolean onPlaybackFrameBeforeMixingEx(AudioFrame audioFrame, int uid, String channelId) {
    AppLogger.INSTANCE.debug(owner.tag, "onMixedFrame");

    return false;
  }
}
