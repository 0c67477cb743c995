/*
 * Four suppression levels, LOW to MAX, storing codes 0 to 3 in declaration order.
 */
package com.dradalio.core.engine.media.audio.effect;

public enum NoiseSuppressor$NoiseSuppressorLevel {
    LOW(0),
    MEDIUM(1),
    HIGH(2),
    MAX(3);
    private int mValue;
    
    private NoiseSuppressor$NoiseSuppressorLevel(final int level) {
        this.mValue = level;
    }
}
