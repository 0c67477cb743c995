/*
 * Activity callback that refits an activity's display metrics each time it resumes. It uses the
 * value of a FitMode annotation found for that activity when there is one, and the global screen
 * mode otherwise.
 */
package app.display

import android.app.Activity
import app.config5.GlobalConfig
import app.view.AnnotationFinder

class ActivityDisplayFitter : EmptyActivityCallbacks() {
  override fun onActivityResumed(activity: Activity) {
    val found = AnnotationFinder.findAnnotation(activity, FitMode::class) { fitter ->
      DisplayMetricsCache.instance
          .applyFitMetrics(activity.resources.displayMetrics, fitter.value)
    }

    // Activities without their own fit mode use the global one
    if (found == null) DisplayMetricsCache.instance
        .applyFitMetrics(activity.resources.displayMetrics, GlobalConfig.screenConfig.mode)
  }

}
