package app.webgame

class ProgressChangedHandler(private val host: BaseWebFragment<*>) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        // Every progress tick resets loading from pageLoaded.
        host.viewModel.progress.value = progress
        host.viewModel.loading.value = host.viewModel.pageLoaded
    }
}
