/*
 * On true, shows the permission dialog at once if the fragment is resumed; otherwise it sets
 * showDialogOnResume to record the pending dialog.
 */
package app.analytics

class ResumeOrDeferUpdate(private val host: MessageFragment) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (b) {
            if (host.isResumed) {
                host.showDialogOnResume = false
                host.showPermissionDialog()
            } else {
                host.showDialogOnResume = true
            }
        }
    }
}
