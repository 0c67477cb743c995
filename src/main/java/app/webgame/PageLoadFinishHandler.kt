package app.webgame

class PageLoadFinishHandler(private val host: BaseWebFragment<*>) : () -> Unit {

    override fun invoke() {
        // Clears loading regardless of keepLoading; a later progress tick may set it again.
        host.viewModel.pageLoading.value = false
    }
}
