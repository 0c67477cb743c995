/*
 * Finds a view by ID inside a BaseDialog's contentView; returns null while contentView is null.
 */
package app.view

import android.view.View
import app.dialog.BaseDialog

class ViewHolderChildFinder : (Any?, Int) -> View? {

    override fun invoke(receiver: Any?, id: Int): View? {
        return (receiver as BaseDialog).contentView?.findViewById(id)
    }

    companion object {
        val instance = ViewHolderChildFinder()
    }
}
