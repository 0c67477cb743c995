/*
 * Process-wide static slots for the app's config objects; none has an initializer, so each reads
 * null until something assigns it.
 */
package app.config5;

import com.dradalio.app.sns.feature.frame.base.config.AppBarConfig;

public final class GlobalConfig {
    public static AppBarConfig appBarConfig;
    public static CacheConfig cacheConfig;
    public static FrameConfig frameConfig;
    public static ScreenFitConfig screenConfig;
    public static LifecycleCallbacks lifecycleCallbacks;

}
