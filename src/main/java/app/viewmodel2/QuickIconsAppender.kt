/*
 * Appends a quick-video result's icons to the view model's tags; null adds nothing.
 */
package app.viewmodel2

import com.dradalio.app.model.match.QuickVideoIcons

class QuickIconsAppender(private val viewModel: VideoMatchViewModel2) : Function1<QuickVideoIcons?, Unit> {
    override fun invoke(p1: QuickVideoIcons?) {
        viewModel.tags.addAll(p1?.icons ?: emptyList())
    }
}
