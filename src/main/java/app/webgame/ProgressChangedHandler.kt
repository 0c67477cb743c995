package app.webgame

class ProgressChangedHandler(private val host: BaseWebFragment<*>) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        // Every progress tick resets pageLoading from keepLoading.
        host.viewModel.progress.value = progress
        host.viewModel.pageLoading.value = host.viewModel.keepLoading
    }
}
