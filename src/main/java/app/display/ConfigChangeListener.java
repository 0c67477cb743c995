/*
 * Rebuilds the shared display-fit state whenever the device configuration changes, so that scaled
 * metrics and fitted resources are recomputed from the application's current resources.
 */
package app.display;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public final class ConfigChangeListener implements ComponentCallbacks {
    public final Application application;
    public ConfigChangeListener(Application application) {
        this.application = application;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(newConfig.fontScale > 0) {
            DisplayMetricsCache.resources = application.getResources();
            DisplayMetricsCache.scratchMetrics.setTo(DisplayMetricsCache.resources.getDisplayMetrics());
            // Both caches are emptied after scratchMetrics is refreshed, so the next
            // applyFitMetrics call derives its densities from the new values.
            DisplayMetricsCache.metricsCache.clear();
            FitResources.cache.clear();
        }
    }

    @Override
    public void onLowMemory() {
    }

}
