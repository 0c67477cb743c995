/*
 * Sets up global UI configuration and display-metric tracking when the application starts in its
 * main process. onCreate first stores the application context in AppUtils, then runs either
 * initComponents or, in any other process, the subclass's onDeferredInit. initComponents builds
 * each config object, lets its matching lambda fill it, and only then publishes it on
 * GlobalConfig, so readers see a filled object. Finally it caches the resources and a copy of the
 * current display metrics, and registers listeners for configuration changes and for activity
 * lifecycle events.
 */
package app.base;

import android.content.res.Resources;

import com.dradalio.app.sns.feature.frame.base.config.AppBarConfig;

import app.core.CoreApplication;

import app.util.AppUtils;

import app.config5.CacheConfig;
import app.config5.GlobalConfig;
import app.config5.ScreenFitConfig;
import app.config5.FrameConfig;
import app.config5.LifecycleCallbacks;

import app.display.ActivityDisplayFitter;
import app.display.ConfigChangeListener;
import app.display.DisplayMetricsCache;

import app.ipc.AppBarConfigLambda;
import app.ipc.ConfigBinderLambda;
import app.ipc.ToolbarConfigLambda;
import app.ipc.ViewConfigLambda;

public abstract class BaseApplication extends CoreApplication {

    public void initComponents() {
        CacheConfig cacheConfig = new CacheConfig(null);
        ToolbarConfigLambda.INSTANCE.invoke(cacheConfig);
        GlobalConfig.cacheConfig = cacheConfig;
        GlobalConfig.screenConfig = new ScreenFitConfig(null);
        AppBarConfig appBarConfig = new AppBarConfig(null);
        AppBarConfigLambda.INSTANCE.invoke(appBarConfig);
        // The bars are as high as the theme's action bar (its slots and texts take that height).
        android.content.res.TypedArray barSize = obtainStyledAttributes(com.dradalio.app.R.style.AppTheme, new int[]{androidx.appcompat.R.attr.actionBarSize});
        // getDimensionPixelSize returns the fallback 0 when the theme does not define the
        // attribute, so the bar height can end up 0.
        appBarConfig.bar.height = barSize.getDimensionPixelSize(0, 0);
        // The TypedArray must be recycled after use, so the height is copied out before this call.
        barSize.recycle();
        GlobalConfig.appBarConfig = appBarConfig;
        FrameConfig frameConfig = new FrameConfig(null);
        ViewConfigLambda.INSTANCE.invoke(frameConfig);
        GlobalConfig.frameConfig = frameConfig;
        LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(null);
        ConfigBinderLambda.INSTANCE.invoke(lifecycleCallbacks);
        GlobalConfig.lifecycleCallbacks = lifecycleCallbacks;

        // Display metrics caching
        Resources resources = DisplayMetricsCache.resources = getResources();
        // setTo copies the values into the existing scratch object instead of keeping a reference
        // to the live metrics.
        DisplayMetricsCache.scratchMetrics.setTo(resources.getDisplayMetrics());
        registerComponentCallbacks(new ConfigChangeListener(this));
        // The null check means the fitter is created and registered only once, even if
        // initComponents runs again.
        if (DisplayMetricsCache.fitterInfo == null) {
            DisplayMetricsCache.fitterInfo = new ActivityDisplayFitter();
            registerActivityLifecycleCallbacks(DisplayMetricsCache.fitterInfo);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the process check, so the context is available in the main process and in
        // every other process.
        AppUtils.appContext = getApplicationContext();
        if (AppUtils.INSTANCE.isMainProcess(this)) {
            initComponents();
        } else {
            onDeferredInit();
        }
    }

    /** Called when the application is not running in its main process. */
    public abstract void onDeferredInit();
}
