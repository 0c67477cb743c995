/*
 * Finds a view by ID in an Activity; any other receiver throws ClassCastException.
 */
package app.view

import android.app.Activity
import android.view.View

class ActivityChildFinder : (Any?, Int) -> View? {

    override fun invoke(receiver: Any?, id: Int): View? {
        return (receiver as Activity).findViewById(id)
    }

    companion object {
        val instance = ActivityChildFinder()
    }
}
