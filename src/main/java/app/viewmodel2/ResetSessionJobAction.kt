/*
 * Cancels the pending job and clears loading state, but only while loading.
 */
package app.viewmodel2

class ResetSessionJobAction(val viewModel: ProfileEditViewModel) : () -> Unit {
    override fun invoke () {
        if (viewModel.loading) {
            viewModel.pendingJob?.cancel()
            viewModel.loading = false
            viewModel.loadingDialog = null
        }
    }
}
