/*
 * Marks the view model online only when icons exist; null or empty input changes nothing.
 */
package app.viewmodel2

import com.dradalio.app.model.match.QuickVideoIcons

class QuickIconsCallback(private val viewModel: IMViewModel) :
    Function1<QuickVideoIcons?, Unit> {
    override fun invoke(icons: QuickVideoIcons?) {
        if (!icons?.icons.isNullOrEmpty()) {
            viewModel.setOnlineState(true)
        }
    }
}
