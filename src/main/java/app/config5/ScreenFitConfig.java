/*
 * Screen-fit settings that default to a 1080×1920 base at scale 3 in WIDTH mode. Both constructors
 * copy ScreenMetrics' static width and height once, so later changes to those values are not seen
 * here.
 */
package app.config5;

import app.ui.window.ScreenMetrics;

import com.dradalio.app.sns.feature.frame.base.fitter.Mode;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScreenFitConfig {
    public float defaultScale = 3.0f;
    public float baseWidth = 1080.0f;
    public float baseHeight = 1920.0f;
    public Mode mode = Mode.WIDTH;
    public int screenWidth;
    public int screenHeight;

    public ScreenFitConfig() {
        ScreenMetrics screenMetrics = ScreenMetrics.INSTANCE;
        this.screenWidth = ScreenMetrics.screenWidth;
        this.screenHeight = ScreenMetrics.screenHeight;
    }

    public ScreenFitConfig(DefaultConstructorMarker marker) {
        ScreenMetrics screenMetrics = ScreenMetrics.INSTANCE;
        this.screenWidth = ScreenMetrics.screenWidth;
        this.screenHeight = ScreenMetrics.screenHeight;
    }
}
