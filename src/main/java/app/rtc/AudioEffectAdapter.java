/*
 * Adapts the Agora audio effect manager to the AudioEffectWrapper interface by forwarding each
 * call and returning the manager's result code unchanged.
 */
package app.rtc;

import io.agora.rtc.IAudioEffectManager;

import app.engine.AudioEffectWrapper;

public final class AudioEffectAdapter implements AudioEffectWrapper {

  public final IAudioEffectManager effectManager;

  public AudioEffectAdapter(IAudioEffectManager effectManager) {
    this.effectManager = effectManager;
  }

  @Override
  public int playEffect(int soundId, String filePath, int cycleTime, double volunme,
                        double location, double distance, boolean openLocal) {
    // The trailing argument the wrapper doesn't expose is fixed at 0 for every effect.
    return effectManager.playEffect(soundId, filePath, cycleTime, volunme, location, distance, openLocal, 0);
  }

  @Override
  public int stopAllEffects() {
    return effectManager.stopAllEffects();
  }
}
