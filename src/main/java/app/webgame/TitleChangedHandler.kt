/*
 * Copies each non-blank page title into viewModel.title; a blank title keeps the previous one.
 */
package app.webgame

class TitleChangedHandler(private val host: BaseWebFragment<*>) : (String) -> Unit {

    override fun invoke(title: String) {
        if (!title.isBlank()) {
            host.viewModel.title.value = title
        }
    }
}
