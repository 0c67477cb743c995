/*
 * Computes a DisplayMetrics for each fit mode, caches it, and copies its density fields onto a
 * caller's metrics. The densities come from GlobalConfig.screenConfig. The font ratio and the
 * DEFAULT density come from scratchMetrics, which must be filled before the first call, as
 * ConfigChangeListener does. Cached entries stay until metricsCache is cleared.
 */
package app.display;

import android.content.res.Resources;
import android.util.ArrayMap;
import android.util.DisplayMetrics;

import com.dradalio.app.sns.feature.frame.base.fitter.Mode;

import app.config5.GlobalConfig;
import app.config5.ScreenFitConfig;
import kotlin.NoWhenBranchMatchedException;

public final class DisplayMetricsCache {
    public static final DisplayMetricsCache instance;
    /**
     * Holds the unscaled system metrics. Its scaledDensity/density ratio carries the system font
     * scale into every fitted result.
     */
    public static final DisplayMetrics scratchMetrics;
    public static final ArrayMap<Mode, DisplayMetrics> metricsCache;

    public static Resources resources;
    public static ActivityDisplayFitter fitterInfo;

    public final void applyFitMetrics(DisplayMetrics metrics, Mode mode) {
        DisplayMetrics fitMetrics = metricsCache.get(mode);
        if (fitMetrics == null) {
            float density;
            ScreenFitConfig config = GlobalConfig.screenConfig;
            switch (mode) {
                case WIDTH:
                    // Example: screenWidth 1080, baseWidth 360 and defaultScale 1 give density 3,
                    // so one design unit spans three pixels.
                    density = config.screenWidth / (config.baseWidth / config.defaultScale);
                    break;
                case HEIGHT:
                    density = config.screenHeight / (config.baseHeight / config.defaultScale);
                    break;
                case FULL_SCREEN:
                    float widthRatio = config.screenWidth / (config.baseWidth / config.defaultScale);
                    float heightRatio = config.screenHeight / (config.baseHeight / config.defaultScale);
                    // The smaller ratio wins, so content sized for the base dimensions fits both
                    // ways. For example, ratios 3.0 and 2.8 give 2.8.
                    density = widthRatio < heightRatio ? widthRatio : heightRatio;
                    break;
                case DEFAULT:
                    density = scratchMetrics.density;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The density is multiplied by 160 and truncated, so density 2.75 gives 440.
            int densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
            // The system font scale is kept: system density 3 with scaledDensity 3.3, and a fitted
            // density of 2, give 2.2.
            float scaledDensity = (scratchMetrics.scaledDensity / scratchMetrics.density) * density;

            fitMetrics = new DisplayMetrics();
            fitMetrics.density = density;
            fitMetrics.densityDpi = densityDpi;
            fitMetrics.scaledDensity = scaledDensity;

            metricsCache.put(mode, fitMetrics);
        }

        // Only these three fields are overwritten; every other field of the caller's metrics keeps
        // its value.
        metrics.density = fitMetrics.density;
        metrics.densityDpi = fitMetrics.densityDpi;
        metrics.scaledDensity = fitMetrics.scaledDensity;
    }

    static {
        instance = new DisplayMetricsCache();
        scratchMetrics = new DisplayMetrics();
        metricsCache = new ArrayMap<>();
    }
}
