/*
 * Captures the screen size from GlobalConfig at construction and scales integers by the factor of
 * the ModeScaler it belongs to, rounding to the nearest integer.
 */
package app.display;

import app.config5.GlobalConfig;
import app.config5.ScreenFitConfig;
import kotlin.math.MathKt;

public abstract class ScalerBase implements Scaler {
    public final int screenWidth;
    public final int screenHeight;

    public ScalerBase() {
        ScreenFitConfig config = GlobalConfig.screenConfig;
        this.screenWidth = config.screenWidth;
        this.screenHeight = config.screenHeight;
    }

    @Override
    public int scale(int number) {
        float value = number;
        // Every branch multiplies by the same scale, so the mode does not change the arithmetic
        // here.
        switch (((ModeScaler) this).mode) {
            case 0:
                value *= ((ModeScaler) this).scale;
                break;
            case 1:
                value *= ((ModeScaler) this).scale;
                break;
            case 2:
                value *= ((ModeScaler) this).scale;
                break;
            default:
                value *= ((ModeScaler) this).scale;
                break;
        }
        // Example: 10 with scale 2.75 gives 27.5, which rounds to 28.
        return value == 0 ? 0 : MathKt.roundToInt(value);
    }
}
