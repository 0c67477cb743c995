/*
 * Animator listener that waits after the fade animation ends and then sets the view model's
 * tipVisible to false.
 */
package app.call.listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.lifecycle.lifecycleScope
import com.dradalio.app.ui.activity.call.CallActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FadeEndListener(private val activity: CallActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Hide the feedback flag again after ten seconds
        activity.lifecycleScope.launch {
            // The delay runs in the activity's lifecycleScope, so it is cancelled if the activity
            // is destroyed before ten seconds pass.
            delay(10000L)
            activity.viewModel.tipVisible.setValue(false)
        }
    }
}
