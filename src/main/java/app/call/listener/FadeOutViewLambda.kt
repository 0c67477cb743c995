/*
 * Fades likeOrNotLayout to fully transparent over 500 ms. Alongside the fade, a
 * KeepAliveTickLambda is launched in the view model scope. Both the tick and the
 * CallTipAnimatorListener receive hideAfterFade.
 */
package app.call.listener

import android.view.View
import androidx.lifecycle.viewModelScope
import app.call.livechat.KeepAliveTickLambda
import com.dradalio.app.ui.activity.call.CallActivity
import kotlinx.coroutines.launch

/**
 * The view passed in is ignored; likeOrNotLayout is always the one that fades.
 */
class FadeOutViewLambda(private val activity: CallActivity, private val hideAfterFade: Boolean) : (View) -> Unit {
    override fun invoke(it: View) {
        val viewModel = activity.viewModel
        // The tick coroutine starts before the animation and runs independently of it.
        viewModel.viewModelScope.launch(block = KeepAliveTickLambda(viewModel, hideAfterFade))
        val animator = activity.likeOrNotLayout.animate().alpha(0f).setDuration(500L).setListener(CallTipAnimatorListener(activity, hideAfterFade))
        animator.start()
    }
}
