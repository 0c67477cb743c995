package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.overlay.BottomSheetBase

/**
 * Watches the host of a dialog and dismisses the dialog when the host is destroyed, so the dialog
 * does not outlive its window.
 */
class DialogLifecycleObserver(private val dialog: BottomSheetBase) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            dialog.dismiss()
        }
    }
}
