/*
 * Resources subclass tied to one fit Mode. Its getDisplayMetrics returns metrics built lazily by a
 * ScaledMetricsProvider, while baseDisplayMetrics still exposes the unscaled superclass metrics.
 * The static cache maps modes to resources with weak keys and is cleared on configuration changes.
 */
package app.display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.dradalio.app.sns.feature.frame.base.fitter.Mode;

import java.util.WeakHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FitResources extends Resources {
    public static final FitResources instance;
    public static final WeakHashMap<Mode, Resources> cache;

    public final Mode mode;
    public final Lazy metricsLazy;

    public FitResources(Mode mode, Resources baseResources, DefaultConstructorMarker marker) {
        // The superclass is built from the base resources' assets, metrics and configuration, so
        // super.getDisplayMetrics stays unscaled.
        super(baseResources.getAssets(), baseResources.getDisplayMetrics(), baseResources.getConfiguration());
        this.mode = mode;
        this.metricsLazy = LazyKt.lazy(new ScaledMetricsProvider(this));
    }

    /** Gives other classes access to the unscaled metrics of the superclass. */
    public static final DisplayMetrics baseDisplayMetrics(FitResources resources) {
        return resources.getBaseDisplayMetrics();
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        // The value is built on first access and the same object is returned after that.
        return (DisplayMetrics) metricsLazy.getValue();
    }

    private DisplayMetrics getBaseDisplayMetrics() {
        return super.getDisplayMetrics();
    }

    static {
        instance = null;
        cache = new WeakHashMap<>();
    }
}
