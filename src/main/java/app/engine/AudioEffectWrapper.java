package app.engine;

/**
 * The engine's sound-effect player as the video engine uses it: play a preloaded effect file and
 * stop them all. Return codes are the engine's.
 */
public interface AudioEffectWrapper {
    int playEffect(int soundId, String filePath, int cycleTime, double volume, double location,
                   double distance, boolean openLocal);

    int stopAllEffects();
}
