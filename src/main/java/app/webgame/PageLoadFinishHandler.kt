package app.webgame

class PageLoadFinishHandler(private val host: BaseWebFragment<*>) : () -> Unit {

    override fun invoke() {
        // Clears loading regardless of pageLoaded; a later progress tick may set it again.
        host.viewModel.loading.value = false
    }
}
