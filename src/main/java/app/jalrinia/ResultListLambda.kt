/*
 * Callback that ignores its string argument and passes a FailureRunnable built from its Int and
 * maps to e_2.Q.
 */
package app.jalrinia

import com.facebook.internal.e_2
import tasks.FailureRunnable

class ResultListLambda(val maps: List<Map<String, Any?>>) :
    (String, Int?) -> Unit {
  override fun invoke(t1: String, t2: Int?) {
      e_2.Q(FailureRunnable(t2, maps))
    }
}
