/*
 * Produces a fresh DisplayMetrics copied from the holder's base metrics, then fitted to the
 * holder's mode through the shared cache.
 */
package app.display

import android.util.DisplayMetrics

class ScaledMetricsProvider(
    private val holder: FitResources,
) : Function0<DisplayMetrics> {
  override fun invoke(): DisplayMetrics = DisplayMetrics().apply {
    setTo(FitResources.baseDisplayMetrics(holder))
    DisplayMetricsCache.instance.applyFitMetrics(this, holder.mode)
  }
}
