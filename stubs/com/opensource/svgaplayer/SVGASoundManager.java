// Stand-in for SVGAPlayer's shared sound pool holder (not served by Maven Central): the pool the
// app installs, the sounds loaded into it, and the volume applied to them.
package com.opensource.svgaplayer;

import android.media.SoundPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SVGASoundManager {
    public static final SVGASoundManager INSTANCE = new SVGASoundManager();

    /** The shared pool; built by the first view that needs it. */
    public static SoundPool soundPool;

    /** Stream ids of the sounds playing, by sound id. */
    public static final Map<Integer, Integer> sounds = new HashMap<>();

    /** Sample ids the pool has finished loading. */
    public static final Set<Integer> loadedSamples = new HashSet<>();

    /** Records each sample the pool loads successfully. */
    public static final SoundPool.OnLoadCompleteListener loadCompleteListener = (pool, sampleId, status) -> {
        if (status == 0) {
            loadedSamples.add(sampleId);
        }
    };

    private float volume = 1f;

    private SVGASoundManager() {
    }

    public boolean isInit() {
        return soundPool != null;
    }

    public float getVolume() {
        return volume;
    }

    /** Sets the volume of every playing sound (the entity, when given, is not tracked here). */
    public void setVolume(float volume, SVGAVideoEntity entity) {
        this.volume = Math.max(0f, Math.min(1f, volume));
        SoundPool pool = soundPool;
        if (pool == null) {
            return;
        }
        for (Integer streamId : sounds.values()) {
            pool.setVolume(streamId, this.volume, this.volume);
        }
    }
}
