/*
 * Finds a view by ID in a View's hierarchy, the receiver itself included.
 */
package app.view

import android.view.View

class ViewChildFinder : (Any?, Int) -> View? {

    override fun invoke(receiver: Any?, id: Int): View? {
        return (receiver as View).findViewById(id)
    }

    companion object {
        val instance = ViewChildFinder()
    }
}
