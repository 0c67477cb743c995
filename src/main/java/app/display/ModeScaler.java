/*
 * Computes a single scale factor once, at construction, from the screen size and the configured
 * base size, choosing the formula by an integer mode. ScalerBase.scale then multiplies values by
 * that factor. When width exceeds height, the base width and height swap roles, so the base
 * dimensions are read in portrait orientation.
 */
package app.display;

import app.config5.GlobalConfig;
import app.config5.ScreenFitConfig;

public final class ModeScaler extends ScalerBase {
    public final float scale;
    public final int mode;

    public ModeScaler(int mode) {
        super();
        this.mode = mode;
        float ratio;

        switch (mode) {
            // Any mode other than 1, 2 or 3 fits both sides and keeps the smaller ratio. For
            // example, a 1080x2400 screen against a 360x640 base gives min(3, 3.75) = 3, times
            // defaultScale.
            default:
                if (screenWidth > screenHeight) {
                    ScreenFitConfig config = GlobalConfig.screenConfig;
                    ratio = screenWidth / config.baseHeight;
                    float otherRatio = screenHeight / config.baseWidth;
                    if (!(ratio < otherRatio)) {
                        ratio = otherRatio;
                    }
                    scale = config.defaultScale * ratio;
                } else {
                    ScreenFitConfig config = GlobalConfig.screenConfig;
                    ratio = screenWidth / config.baseWidth;
                    float otherRatio = screenHeight / config.baseHeight;
                    if (!(ratio < otherRatio)) {
                        ratio = otherRatio;
                    }
                    scale = config.defaultScale * ratio;
                }
                break;
            // Mode 1 follows the screen height only, so the factor can exceed the width ratio on
            // tall screens.
            case 1: {
                if (screenWidth > screenHeight) {
                    ScreenFitConfig config = GlobalConfig.screenConfig;
                    ratio = screenHeight / config.baseWidth;
                    scale = config.defaultScale * ratio;
                } else {
                    ScreenFitConfig config = GlobalConfig.screenConfig;
                    ratio = screenHeight / config.baseHeight;
                    scale = config.defaultScale * ratio;
                }
                break;
            }

            // Mode 2 ignores the screen entirely and uses defaultScale unchanged.
            case 2: {
                scale = GlobalConfig.screenConfig.defaultScale;
                break;
            }

            // Mode 3 follows the screen width only, measured against baseHeight in landscape.
            case 3: {
                if (screenWidth > screenHeight) {
                    ScreenFitConfig config = GlobalConfig.screenConfig;
                    ratio = screenWidth / config.baseHeight;
                    scale = config.defaultScale * ratio;
                } else {
                    ScreenFitConfig config = GlobalConfig.screenConfig;
                    ratio = screenWidth / config.baseWidth;
                    scale = config.defaultScale * ratio;
                }
                break;
            }
        }
    }
}
