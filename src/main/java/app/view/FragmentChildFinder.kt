/*
 * Finds a view by ID in a Fragment's view; throws NullPointerException while the fragment has no
 * view.
 */
package app.view

import android.view.View
import androidx.fragment.app.Fragment

class FragmentChildFinder : (Any?, Int) -> View? {
    override fun invoke(receiver: Any?, id: Int): View? {
        return (receiver as Fragment).view!!.findViewById(id)
    }

    companion object {
        val instance = FragmentChildFinder()
    }
}
