/*
 * A no-argument callback that finishes the question activity it holds.
 */
package app.post.ui

import com.dradalio.app.ui.activity.post.QuestionActivity

class QuestionActivityCloser(private val activity: QuestionActivity) : () -> Unit {
  override fun invoke() {
    activity.finish()
  }
}
