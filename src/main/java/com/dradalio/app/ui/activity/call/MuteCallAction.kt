/*
 * When invoked, calls setMuted(false) on the given activity's view model.
 */
package com.dradalio.app.ui.activity.call

class MuteCallAction(val activity: CallActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.setMuted(false)
    }
}
