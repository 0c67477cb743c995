/*
 * Holds a static map from fit Mode to the Scaler used for it; the map starts empty.
 */
package app.display;

import android.util.ArrayMap;

import com.dradalio.app.sns.feature.frame.base.fitter.Mode;

public final class FitterRegistry {
    public static final FitterRegistry instance;
    public static final ArrayMap<Mode, Scaler> fitters;
    static {
        instance = null;
        fitters = new ArrayMap<>();
    }
}
