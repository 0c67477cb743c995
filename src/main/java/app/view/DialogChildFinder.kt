/*
 * Finds a view by ID in a DialogFragment, trying its dialog first, then its view; null if neither
 * holds it.
 */
package app.view

import android.view.View
import androidx.fragment.app.DialogFragment

class DialogChildFinder : (Any?, Int) -> View? {

    override fun invoke(receiver: Any?, id: Int): View? {
        return (receiver as DialogFragment).let {
            it.dialog?.findViewById(id) ?: it.view?.findViewById(id)
        }
    }

    companion object {
        val instance = DialogChildFinder()
    }
}
