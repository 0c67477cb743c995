/*
 * Sets the submit button enabled at full opacity for true, and disabled at 0.2 alpha otherwise.
 */
package app.post.ui

import com.dradalio.app.ui.activity.post.PostPublishActivity

class SubmitButtonToggler(private val activity: PostPublishActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) activity.submitButton.run {
            isEnabled = true
            alpha = 1f
            // Returns from invoke, so the disabling block below never runs for true.
            return
        }

        activity.submitButton.run {
            isEnabled = false
            alpha = 0.2f
            return
        }
    }
}
